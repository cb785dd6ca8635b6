/*
 * Holds one recipe row in public fields and groups the eight ingredient slots into ingredients,
 * from which it builds the display text ingString and the quantity-free names, skipping the "_"
 * that EasyRecipeDbCreator stores for empty slots.
 */
package com.valdavia.utilities;

import java.util.ArrayList;

//this class is a pure data holder
public class EasyRecipeObject 
{
	private final String TAG = "EasyRecipeObject";
	
	public int recId;
	public String title;
	public String ing1;
	public String ing2;
	public String ing3;
	public String ing4;
	public String ing5;
	public String ing6;
	public String ing7;
	public String ing8;
	public String ingString = "";
	public String recipe;
	public String category;
	public String isFav;
	public ArrayList<String> ingredients;
	
	//main constructor
	public EasyRecipeObject(int dbId, String pTitle, String pRecipe, String pCategory,
							String pIng1, String pIng2, String pIng3, String pIng4,
							String pIng5, String pIng6, String pIng7, String pIng8, String fav)
	{		
		//put data into easyrecipeobject data members
		recId = dbId;
		title = pTitle;
		recipe = pRecipe;
		category = pCategory;
		ing1 = pIng1;
		ing2 = pIng2;
		ing3 = pIng3;
		ing4 = pIng4;
		ing5 = pIng5;
		ing6 = pIng6;
		ing7 = pIng7;
		ing8 = pIng8;
		isFav = fav;
						
		//create arraylist for easy viewing of ingredients
		ingredients = new ArrayList<String>();
				
		ingredients.add(ing1);
		ingredients.add(ing2);
		ingredients.add(ing3);
		ingredients.add(ing4);
		ingredients.add(ing5);
		ingredients.add(ing6);
		ingredients.add(ing7);
		ingredients.add(ing8);
				
		// Each real ingredient is followed by a blank line: "2 eggs" with "_" in every other slot
		// gives "2 eggs\n\n".
		for(int i=0; i<ingredients.size(); i++)
		{
			if(!ingredients.get(i).equals("_"))
			{
				ingString += (ingredients.get(i) + "\n\n");					
			}
		}
	}
	
	//returns true if the ingredient given as a param is present in ingredient list
	public boolean containsIngredient(String pIngredient)
	{
		for(int i=0; i<ingredients.size(); i++)
		{
			// A case-sensitive substring test: "egg" matches "2 eggs", and "_" placeholders are
			// checked too.
			if(ingredients.get(i).contains(pIngredient))
			{
				return true;
			}
		}
		
		return false;
	}
	
	//returns true if this recipe is marked as favourite
	public boolean getIsFavourite()
	{
		// True only for "true" in any letter case; null or any other text gives false.
		return Boolean.parseBoolean(isFav);
	}
	
	//this will return a list of base ingredients (no quantity, only type)
	public ArrayList<String> getBaseIngredients()
	{
		ArrayList<String> baseIngs = new ArrayList<String>();
		
		for(int i=0; i<ingredients.size(); i++)
		{
			if(!ingredients.get(i).equals("_"))
			{
				// Keeps the text from two characters after the first '-': "2 cups - flour" has '-'
				// at index 7, so substring(9) gives "flour"; entries without '-' are kept whole.
				baseIngs.add(ingredients.get(i).contains("-")?
					ingredients.get(i).substring(ingredients.get(i).indexOf('-')+2):
					ingredients.get(i));
			}			
		}
		
		
		return baseIngs;
	}

}
