/*
 * Checks the recipe database and the XOR cipher under Robolectric: recipes are stored through both
 * addRecipe forms and read back by title, category, title list and favourite flag, and the cipher
 * is run against a device ID set on the telephony shadow.
 */
package com.valdavia.utilities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

	final Context context = RuntimeEnvironment.getApplication();

	private ArrayList<String> titles(ArrayList<EasyRecipeObject> recipes) {
		ArrayList<String> titles = new ArrayList<String>();
		for (EasyRecipeObject recipe : recipes) titles.add(recipe.title);
		return titles;
	}

	@Test
	public void recipesAddedInBothFormsAreFoundAgain() {
		EasyRecipeDbCreator db = new EasyRecipeDbCreator(context);
		db.addRecipe("Pancakes", "Mix and fry.", new String[]{"2 cups - flour", "1 - egg"}, "Breakfast");
		// The long form takes the title, eight ingredient slots with "_" for unused ones, then the
		// method text and the category.
		db.addRecipe("Apple Pie", "2 - apples", "1 cup - sugar", "_", "_", "_", "_", "_", "_", "Bake.", "Dessert");
		db.addRecipe("Omelette", "Whisk and cook.", new String[]{"3 - eggs"}, "Breakfast");

		// Listed alphabetically by title, not in the order added.
		assertEquals(Arrays.asList("Apple Pie", "Omelette", "Pancakes"), titles(db.getAllEasyRecipes()));
		EasyRecipeObject pancakes = db.getRecipeForTitle("Pancakes");
		assertEquals("Mix and fry.", pancakes.recipe);
		assertEquals(Arrays.asList("2 cups - flour", "1 - egg", "_", "_", "_", "_", "_", "_"), pancakes.ingredients);
		// ingString joins only the real ingredients, each followed by a blank line; the "_" slots
		// from padding are left out.
		assertEquals("2 cups - flour\n\n1 - egg\n\n", pancakes.ingString);
		assertTrue(pancakes.containsIngredient("flour"));
		assertFalse(pancakes.containsIngredient("milk"));
		assertEquals(Arrays.asList("apples", "sugar"), db.getRecipeForTitle("Apple Pie").getBaseIngredients());
		assertNull(db.getRecipeForTitle("Waffles"));

		assertEquals(Arrays.asList("Omelette", "Pancakes"), db.getRecipeTitlesForCategory("Breakfast"));
		// Asked for Pancakes then Apple Pie, the result still comes back alphabetically.
		assertEquals(Arrays.asList("Apple Pie", "Pancakes"),
				titles(db.getRecipesArrayListForTitles(new ArrayList<String>(Arrays.asList("Pancakes", "Apple Pie")))));

		assertTrue(db.getFavRecipes().isEmpty());
		db.setIsFavourite(pancakes.recId, true);
		assertEquals(Arrays.asList("Pancakes"), titles(db.getFavRecipes()));
		db.close();
	}

	@Test
	public void encryptStringXorsWithTheDeviceId() {
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("357");
		String ciphered = XORcryption.EncryptString(context, "abcd");
		// The key "357" repeats, so the fourth character is again XORed with '3'; applying the
		// cipher twice returns the original text.
		assertEquals("" + (char) ('a' ^ '3') + (char) ('b' ^ '5') + (char) ('c' ^ '7') + (char) ('d' ^ '3'), ciphered);
		assertEquals("abcd", XORcryption.EncryptString(context, ciphered));
	}
}
