/*
 * Tests locker selection and the history table under Robolectric, where each test starts from a
 * fresh application; history rows are written through a DatabaseInterface that is closed before
 * the code under test reads them.
 */
package com.raldanor.storagewarfaredemo;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockerUnitManagerTest {

	final Context context = RuntimeEnvironment.getApplication();

	private void addHistory(String... titles) {
		DatabaseInterface database = new DatabaseInterface(context);
		// Every row gets 700 and 550; the profit test reads back "150", so profit is the first
		// amount less the second.
		for (String title : titles) database.addHistory("5 April", title, 700, 550);
		database.close();
	}

	@Test
	public void aTierWhollyInTheHistoryIsOfferedAgain() {
		addHistory("Locker 518", "Locker 519", "Locker 520", "Locker 521", "Locker 522");
		LockerUnit unit = new LockerUnitManager().getNewUnit(2, context);
		assertEquals(2, unit.lockerTier);
	}

	@Test
	public void everyItemIsALabelThenItsPictureKey() {
		// matches() needs the whole item to fit: a non-empty label, " @ ", then only letters,
		// digits or underscores, as in "Old lamp @ lamp1".
		for (LockerUnit unit : new LockerUnitManager().allLockerUnits)
			for (String item : unit.itemNameArrayList) assertTrue(item, item.matches(".+ @ \\w+"));
	}

	@Test
	public void historyProfitIsMoneyInLessMoneyOut() {
		addHistory("Locker 513");
		DatabaseInterface database = new DatabaseInterface(context);
		assertEquals("150", database.getHistory().get(0).profit);
		database.close();
	}
}
