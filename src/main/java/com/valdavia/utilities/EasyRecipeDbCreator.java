/*
 * Creates and wraps one SQLite table of recipes: a title, eight ingredient slots, the method text,
 * a category and a favourite flag stored as the text "true" or "false". The constructor opens a
 * writable database, which runs onCreate on first use, and keeps it in db for every later call.
 * All reads go through getAllEasyRecipes, which turns rows into EasyRecipeObject instances in
 * title order; the category, title-list and favourite lookups filter that list in Java rather than
 * in SQL.
 */
package com.valdavia.utilities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class EasyRecipeDbCreator extends SQLiteOpenHelper
{
	static final String DB_NAME = "EasyRecipesDB";
	static final int DB_VERSION = 1;
	
	final String TABLE_NAME = "RecipeTable";
	/**
	 * The trailing numbers are column indexes in ROWS, the projection both queries use, so every
	 * cursor.getString(n) call depends on this order.
	 */
	final String ROW_ID = "row_id"; //0
	final String ROW_TITLE = "row_title"; //1
	final String ROW_ING_1 = "row_ing_1"; //2
	final String ROW_ING_2 = "row_ing_2"; //3
	final String ROW_ING_3 = "row_ing_3"; //4
	final String ROW_ING_4 = "row_ing_4"; //5
	final String ROW_ING_5 = "row_ing_5"; //6
	final String ROW_ING_6 = "row_ing_6"; //7
	final String ROW_ING_7 = "row_ing_7"; //8
	final String ROW_ING_8 = "row_ing_8"; //9
	final String ROW_RECIPE = "row_recipe"; //10
	final String ROW_CATEGORY = "row_category"; //11
	final String ROW_FAV = "row_fav"; //12
	final String[] ROWS = {"row_id", "row_title", "row_ing_1", "row_ing_2", "row_ing_3", "row_ing_4", "row_ing_5", "row_ing_6", "row_ing_7",
						   "row_ing_8","row_recipe", "row_category", "row_fav"};
	final String TAG = "EasyRecipeDbCreator";
	
	SQLiteDatabase db;
	
	//constructor
	public EasyRecipeDbCreator(Context oContext)
	{
		super(oContext, DB_NAME, null, DB_VERSION);
		// On the first run getWritableDatabase calls onCreate, which also stores its argument in
		// db before creating the table.
		db = this.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase database)
	{
		db = database;
		
		// row_id is an INTEGER PRIMARY KEY, so SQLite fills it with the rowid whenever an insert
		// leaves it out, as both addRecipe overloads do.
		String newTableString = "CREATE TABLE " + TABLE_NAME + " (" + ROW_ID + " INTEGER PRIMARY KEY NOT NULL, " + ROW_TITLE
								+ " TEXT, " + ROW_ING_1 + " TEXT, " + ROW_ING_2 + " TEXT, " + ROW_ING_3 + " TEXT, " + ROW_ING_4
								+ " TEXT, " + ROW_ING_5 + " TEXT, " + ROW_ING_6 + " TEXT, " + ROW_ING_7 + " TEXT, " + ROW_ING_8
								+ " TEXT, " + ROW_RECIPE + " TEXT, " + ROW_CATEGORY + " TEXT, " + ROW_FAV + " TEXT);";
		db.execSQL(newTableString);
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
	{

	}
	
	//adds an easy recipe entry to the database, missing ingredients are stored as "_"
	public void addRecipe(String pTitle, String pRecipe, String[] pIng, String pCat)
	{
		String[] ing = new String[8];
		// Worked example: three ingredients fill ing[0] to ing[2], and ing[3] to ing[7] throw out
		// of bounds and become "_"; a null pIng makes all eight "_", and entries past the eighth
		// are dropped.
		for(int a=0; a<ing.length; a++)
		{
			try
			{
				ing[a] = pIng[a];
			}
			catch (Exception e)
			{
				
				ing[a] = "_";
			}			
		}
		
		ContentValues values = new ContentValues();
		values.put(ROW_TITLE, pTitle);
		values.put(ROW_ING_1, ing[0]);
		values.put(ROW_ING_2, ing[1]);
		values.put(ROW_ING_3, ing[2]);
		values.put(ROW_ING_4, ing[3]);
		values.put(ROW_ING_5, ing[4]);
		values.put(ROW_ING_6, ing[5]);
		values.put(ROW_ING_7, ing[6]);
		values.put(ROW_ING_8, ing[7]);
		values.put(ROW_RECIPE, pRecipe);
		values.put(ROW_CATEGORY, pCat);
		// Every new recipe starts as not favourite; getIsFavourite later parses this text.
		values.put(ROW_FAV, Boolean.toString(false));	
		
		db.insert(TABLE_NAME, null, values);
	}
	
	//adds an easy recipe entry to the database
	public void addRecipe(String pTitle, String pIng1, String pIng2, String pIng3, String pIng4, 
						  String pIng5, String pIng6, String pIng7, String pIng8, String pRecipe, String pCat)
	{
		
		// Values are stored exactly as passed, with no "_" substitution for missing ingredients.
		ContentValues values = new ContentValues();
		values.put(ROW_TITLE, pTitle);
		values.put(ROW_ING_1, pIng1);
		values.put(ROW_ING_2, pIng2);
		values.put(ROW_ING_3, pIng3);
		values.put(ROW_ING_4, pIng4);
		values.put(ROW_ING_5, pIng5);
		values.put(ROW_ING_6, pIng6);
		values.put(ROW_ING_7, pIng7);
		values.put(ROW_ING_8, pIng8);
		values.put(ROW_RECIPE, pRecipe);
		values.put(ROW_CATEGORY, pCat);
		values.put(ROW_FAV, Boolean.toString(false));
		
		db.insert(TABLE_NAME, null, values);
	}
	
	public ArrayList<EasyRecipeObject> getAllEasyRecipes() 
	{
		ArrayList<EasyRecipeObject> allRecipes = new ArrayList<EasyRecipeObject>();
		
		try
		{
			//preform the query
			Cursor cursor = db.query(TABLE_NAME, ROWS, null, null, null, null, ROW_TITLE);
			cursor.moveToFirst();
			
			//keep looping on cursor to fill the arraylist
			while(!cursor.isAfterLast())
			{
				//create an easyrecipeobject from this cursor
				EasyRecipeObject currentRecipe = new EasyRecipeObject(cursor.getInt(0), cursor.getString(1), 
						cursor.getString(10), cursor.getString(11), cursor.getString(2), cursor.getString(3), 
						cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7),
						cursor.getString(8), cursor.getString(9), cursor.getString(12));
				
				allRecipes.add(currentRecipe);
				cursor.moveToNext();
			}
			cursor.close();
		}
		catch (Exception e)
		{
			// Rows read before the error are still returned, so a failure gives a partial or empty
			// list, never null.
			Log.e(TAG, "getAllEasyRecipes() error: " + e.toString());
		}
		
		return allRecipes;
	}
	
	//return a single recipe from a certain title
	public EasyRecipeObject getRecipeForTitle(String pTitle)
	{
		EasyRecipeObject recipe = null;
		
		try
		{
			//preform the query
			Cursor cursor = db.query(TABLE_NAME, ROWS, ROW_TITLE + " = ?", new String[]{pTitle}, null, null, null);
			cursor.moveToFirst();
			
			//take the first matching row, if any
			if(!cursor.isAfterLast())
			{
				recipe = new EasyRecipeObject(cursor.getInt(0), cursor.getString(1), 
				cursor.getString(10), cursor.getString(11), cursor.getString(2), cursor.getString(3), 
				cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7),
				cursor.getString(8), cursor.getString(9), cursor.getString(12));
			}
			cursor.close();
		}
		catch(Exception e)
		{
			Log.e(TAG, "getRecipeForTitle error: " + e.toString());
		}
		
		return recipe;
	}
	
	//return a list of recipe titles for a certain category
	public ArrayList<String> getRecipeTitlesForCategory(String category)
	{
		// Loads every row and keeps exact, case-sensitive category matches, so titles stay in
		// title order.
		ArrayList<EasyRecipeObject> allRecipes = getAllEasyRecipes();
		ArrayList<String> temp = new ArrayList<String>();
		
		for(int i=0; i<allRecipes.size(); i++)
		{
			if(allRecipes.get(i).category.equals(category))
			{
				temp.add(allRecipes.get(i).title);
			}
		}
		
		return temp;
	}
	
	//return an arraylist of easyrecipeobjects corresponding to each title
	public ArrayList<EasyRecipeObject> getRecipesArrayListForTitles(ArrayList<String> titles)
	{
		ArrayList<EasyRecipeObject> allRecipes = getAllEasyRecipes();
		ArrayList<EasyRecipeObject> tempArray = new ArrayList<EasyRecipeObject>();
		
		// Output follows the database's title order, not the order of titles; a title listed twice
		// adds its recipe twice, and titles with no row add nothing.
		for(int i=0; i<allRecipes.size(); i++)
		{
			for(int a=0; a<titles.size(); a++)
			{
				if(allRecipes.get(i).title.equals(titles.get(a)))
				{
					tempArray.add(allRecipes.get(i));
				}
			}
		}
				
		return tempArray;
	}
	
	public ArrayList<EasyRecipeObject> getFavRecipes()
	{
		ArrayList<EasyRecipeObject> allRecipes = getAllEasyRecipes();
		ArrayList<EasyRecipeObject> tempArray = new ArrayList<EasyRecipeObject>();
		
		for(int i=0; i<allRecipes.size(); i++)
		{
			if(allRecipes.get(i).getIsFavourite())
			{
				tempArray.add(allRecipes.get(i));
			}
		}
		
		return tempArray;
	}
	
	
	//update the given easyrecipe's favourite boolean
	public void setIsFavourite(int dbid, boolean isFav)
	{
		//contentvalues description
		ContentValues values = new ContentValues();
		values.put(ROW_FAV, Boolean.toString(isFav));
		
		//write to the database now
		db.update(TABLE_NAME, values, ROW_ID + " = " + Integer.toString(dbid), null);
	}
}
