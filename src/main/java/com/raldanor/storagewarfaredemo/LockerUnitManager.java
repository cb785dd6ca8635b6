/*
 * Builds a fixed catalog of fifteen rentable locker units across three tiers and hands them out
 * either by id or as a random pick for a tier. The catalog is built once per manager when its
 * field is initialized. Both lookup methods read that same list and return its entries rather than
 * copies. getNewUnit also reads the player's rental history through DatabaseInterface so it can
 * skip lockers whose titles already appear there, falling back to the whole tier when every one
 * has been seen. The nested HistoryObject holds one history row and derives its profit from the in
 * and out amounts.
 */
package com.raldanor.storagewarfaredemo;

import android.content.Context;

import java.util.ArrayList;
import java.util.Random;

public class LockerUnitManager {

    /**
     * Filled by calling the private builder during construction, so every LockerUnitManager holds
     * its own full catalog of fifteen units, in the order they are added.
     */
    ArrayList<LockerUnit> allLockerUnits = allLockerUnits();

    /**
     * Returns a random unit of the given tier, preferring ones not yet in history. The tier must
     * be 1, 2 or 3, since any other value leaves the choice list empty and nextInt(0) then throws
     * IllegalArgumentException.
     */
    public LockerUnit getNewUnit (int tier, Context context) {
        // get the new locker unit to rent

        ArrayList<String> items = new ArrayList<>();
        ArrayList<Integer> prices = new ArrayList<>();
        LockerUnit selectedUnit = new LockerUnit(1, R.drawable.storage_unit, 200, items, prices, "title", 1);
        ArrayList<LockerUnit> lockerUnitChoice = new ArrayList<>();
        // History is read once per call and the database is closed before filtering, so every
        // later step works only on the in-memory list.
        DatabaseInterface DI = new DatabaseInterface(context); // get history so won't pick a locker from already in history
        ArrayList<HistoryObject> history = DI.getHistory();
        DI.close();

        // make list of lockers with selected tier
        for (int i=0; i < allLockerUnits.size(); i++) {
            // For tier 2 this collects the units with ids 6 to 10, the ones built as Locker 518
            // through Locker 522.
            if (allLockerUnits.get(i).lockerTier == tier) {
                lockerUnitChoice.add(allLockerUnits.get(i));
            }
        }

        // remove any locker units in list that are in player's history
        for (int i=0; i < lockerUnitChoice.size(); i++) {
            for (int a=0; a<history.size(); a++) {
                if (lockerUnitChoice.get(i).lockerTitle.equals(history.get(a).title)) {
                    // Removing shifts later entries down, so i is stepped back to recheck the same
                    // index. With choices [513, 514, 515] and 513 in history, index 0 is removed
                    // and i goes to -1, then the loop raises it back to 0 to check 514. The break
                    // stops scanning history for an entry already removed.
                    lockerUnitChoice.remove(i);
                    i--;
                    break;
                }
            }
        }

        // if all lockers are in history, then take all lockers from the selected tier again
        if (lockerUnitChoice.isEmpty()) {
            // Once every locker of the tier has appeared in history, repeats are allowed rather
            // than leaving nothing to pick.
            for (int i=0; i < allLockerUnits.size(); i++) {
                if (allLockerUnits.get(i).lockerTier == tier) {
                    lockerUnitChoice.add(allLockerUnits.get(i));
                }
            }
        }

        Random randNum = new Random(System.currentTimeMillis());
        // nextInt yields an index from 0 up to size minus 1, so each remaining candidate is
        // equally likely; with three candidates it returns 0, 1 or 2.
        int lockerChoice = randNum.nextInt(lockerUnitChoice.size());
        selectedUnit = lockerUnitChoice.get(lockerChoice); // select one of the available lockers
        return selectedUnit;
    }

    /**
     * Scans linearly and returns the first unit whose unitID matches. Valid ids run 1 to 15, and
     * anything else, including 0 or a negative value, gives null.
     */
    public LockerUnit getLockerNumber (int lockerID) {
        // returns the locker unit with the passed in lockerID, or return null if not found

        LockerUnit theUnit = null;

        for (int i = 0; i < allLockerUnits.size(); i++) {
            if (allLockerUnits.get(i).unitID == lockerID) {
                theUnit = allLockerUnits.get(i);
                break;
            }
        }
        return theUnit;
    }

    /**
     * Builds the catalog in one pass, reusing the items and prices variables. Each unit's entries
     * are added, the unit is constructed with them, and then both variables are pointed at new
     * lists.
     */
    private ArrayList<LockerUnit> allLockerUnits () {
        // creates and returns all possible locker units

        ArrayList<LockerUnit> allUnits = new ArrayList<>();

        // tier 1 lockers

        ArrayList<String> items = new ArrayList<>(); // items stored inside locker unit
        // Kept parallel to items: the price at each index belongs to the item at the same index,
        // so the two add calls must stay paired and in order.
        ArrayList<Integer> prices = new ArrayList<>(); // price locker unit items can sell for

        // Pre-incremented at each construction, so ids start at 1 and follow insertion order;
        // inserting or reordering a unit shifts the ids that getLockerNumber resolves.
        int recID = 0; // increments with every locker unit

        // locker unit 513
        items.add("Dresser with Silver jewelry Inside @ nighstand2");
        // Each item text holds a display name followed by " @ " and a second token. A price of 0
        // means the item sells for nothing.
        prices.add(300);
        items.add("Brand New Vertical Fish Tank @ tallbox2");
        prices.add(300);
        items.add("2 Bar Stools @ barstool");
        prices.add(200);
        items.add("Broken Refridgerator @ fridge");
        prices.add(0);
        items.add("Empty Cooler @ cooler");
        prices.add(0);
        items.add("Box of Trash @ openbox");
        prices.add(0);
        items.add("Bags of Trash @ trashbag");
        prices.add(0);

        // First unit, so ++recID gives it id 1.
        allUnits.add(new LockerUnit(++recID, R.drawable.unit_513, 550, items, prices, "Locker 513", 1));
        // Fresh lists are required here: clearing and reusing the old ones would also change the
        // lists already handed to the previous constructor, if it keeps those references.
        items = new ArrayList<>();
        prices = new ArrayList<>();

        // locker unit 514
        items.add("Neon Beer Sign @ neonbeer");
        prices.add(200);
        items.add("Bamboo Fishing Pole @ bamboofishingpole");
        prices.add(200);
        items.add("Box of DVDs @ stuffbox");
        prices.add(100);
        items.add("Box of Old Clothes @ stuffbox");
        prices.add(0);
        items.add("Box of Used Sun Tan Lotion @ sunlotionbox");
        prices.add(0);
        items.add("Bags of Trash @ trashbag");
        prices.add(0);

        allUnits.add(new LockerUnit(++recID, R.drawable.unit_514, 650, items, prices, "Locker 514", 1));
        items = new ArrayList<>();
        prices = new ArrayList<>();

        // locker unit 515
        items.add("Dresser With Gold Necklace Inside @ nightstand2");
        prices.add(400);
        items.add("Box of DVDs @ stuffbox");
        prices.add(150);
        items.add("Reproduction Painting @ frame2");
        prices.add(100);
        items.add("Small Fish Tank @ fishtank");
        prices.add(50);
        items.add("Old TV @ tv");
        prices.add(0);
        items.add("Bag of Trash @ trashbag");
        prices.add(0);

        allUnits.add(new LockerUnit(++recID, R.drawable.unit_515, 500, items, prices, "Locker 515", 1));
        items = new ArrayList<>();
        prices = new ArrayList<>();

        // locker unit 516
        items.add("Nice Skateboard @ skateboard");
        prices.add(100);
        items.add("Empty Guitar Case @ guitar");
        prices.add(0);
        items.add("Old Couch @ couch");
        prices.add(0);
        items.add("Worn Out Tires @ tires");
        prices.add(0);
        items.add("Fake Casino Chips @ chips");
        prices.add(0);
        items.add("Bag of Trash @ trashbag");
        prices.add(0);

        allUnits.add(new LockerUnit(++recID, R.drawable.unit_516, 450, items, prices, "Locker 516", 1));
        items = new ArrayList<>();
        prices = new ArrayList<>();

        // locker unit 517
        items.add("Nice Tiki Bar @ tikibar");
        prices.add(500);
        items.add("Box of Bar Equipment @ stuffbox");
        prices.add(500);
        items.add("Box of New Beach Balls @ beachball");
        prices.add(200);
        items.add("Bags of Trash @ trashbag");
        prices.add(0);

        allUnits.add(new LockerUnit(++recID, R.drawable.unit_517, 700, items, prices, "Locker 517", 1));
        items = new ArrayList<>();
        prices = new ArrayList<>();

        // tier 2 lockers

        // locker unit 518
        items.add("Surfboard @ surfboard");
        prices.add(400);
        items.add("Car Subwoofers @ subwoofer");
        prices.add(300);
        items.add("Nice Glassware @ fragilebox");
        prices.add(200);
        items.add("Gumball Machine @ gumballmachine");
        prices.add(100);
        items.add("2 Bags of Gumballs @ trashbag");
        prices.add(100);
        items.add("Nice Bar Stool @ barstool");
        prices.add(50);

        // First tier 2 unit, receiving id 6 after the five tier 1 units.
        allUnits.add(new LockerUnit(++recID, R.drawable.unit_518, 900, items, prices, "Locker 518", 2));
        items = new ArrayList<>();
        prices = new ArrayList<>();

        // locker unit 519
        items.add("Antique Gun @ rifle");
        prices.add(400);
        items.add("Benchpress With Weights @ benchpress");
        prices.add(300);
        items.add("Box of Video Games @ gamesbox");
        prices.add(150);
        items.add("Box With Video Game System inside @ stuffbox");
        prices.add(100);
        items.add("Neon Cocktail Sign @ neoncocktail");
        prices.add(100);
        items.add("Bag of Trash @ trashbag");
        prices.add(0);

        allUnits.add(new LockerUnit(++recID, R.drawable.unit_519, 800, items, prices, "Locker 519", 2));
        items = new ArrayList<>();
        prices = new ArrayList<>();

        // locker unit 520
        items.add("DJ Turntable @ turntable");
        prices.add(300);
        items.add("Leather Couch @ couch");
        prices.add(200);
        items.add("Antique Gas Sign @ gassign");
        prices.add(200);
        items.add("Reproduction Painting @ frame3");
        prices.add(100);
        items.add("Box of Paperwork @ stuffbox");
        prices.add(0);
        items.add("Bag of Trash @ trashbag");
        prices.add(0);

        allUnits.add(new LockerUnit(++recID, R.drawable.unit_520, 1200, items, prices, "Locker 520", 2));
        items = new ArrayList<>();
        prices = new ArrayList<>();

        // locker unit 521
        items.add("New Refridgerator @ fridge");
        prices.add(500);
        items.add("Beer Neon Sign @ neonbeer");
        prices.add(300);
        items.add("Deep Sea Fishing Pole @ deepseafishingpole");
        prices.add(200);
        items.add("Box of New Fishing Lures @ crate2");
        prices.add(200);
        items.add("Bags of Fishing Gear @ trashbag");
        prices.add(100);
        items.add("Empty Cooler @ cooler");
        prices.add(0);

        allUnits.add(new LockerUnit(++recID, R.drawable.unit_521, 800, items, prices, "Locker 521", 2));
        items = new ArrayList<>();
        prices = new ArrayList<>();

        // locker unit 522
        items.add("Tiki Bar @ tikibar");
        prices.add(500);
        items.add("Box of Bar Materials @ stuffbox");
        prices.add(200);
        items.add("Rare Teddy Bear @ teddybear");
        prices.add(200);
        items.add("Box of Unopened Sun Tan Lotion @ sunlotionbox");
        prices.add(100);
        items.add("Box of Beach Clothes @ beachstuffbox");
        prices.add(0);

        allUnits.add(new LockerUnit(++recID, R.drawable.unit_522, 750, items, prices, "Locker 522", 2));
        items = new ArrayList<>();
        prices = new ArrayList<>();

        // tier 3 lockers

        // locker unit 550
        items.add("2 Boxes of Rare Comic Books @ comicooksbox");
        prices.add(1200);
        items.add("2 Boxes of Rare Sports Cards @ sportscardsbox");
        prices.add(1000);
        items.add("Digital Camera @ camera");
        prices.add(300);
        items.add("Box of Video Games @ gamesbox");
        prices.add(200);
        items.add("Autographed Baseball Bat @ baseballbat");
        prices.add(200);
        items.add("Autographed Basketball @ basketball");
        prices.add(200);
        items.add("Autographed Boxing Gloves @ boxinggloves");
        prices.add(200);
        items.add("Autographed Football @ football");
        prices.add(200);
        items.add("Box of Records @ recordsbox");
        prices.add(100);

        // First tier 3 unit, receiving id 11.
        allUnits.add(new LockerUnit(++recID, R.drawable.unit_550, 1800, items, prices, "Locker 550", 3));
        items = new ArrayList<>();
        prices = new ArrayList<>();

        // locker unit 551
        items.add("2 Rare Original Paintings @ frame");
        prices.add(2000);
        items.add("Safe With Gold Coins @ goldcoin");
        prices.add(1000);
        items.add("Designer Purse @ purse");
        prices.add(300);
        items.add("Digital Camera @ camera");
        prices.add(300);
        items.add("Antique Vase @ vase");
        prices.add(200);
        items.add("Designer Sunglasses @ sunglasses");
        prices.add(200);
        items.add("Old Gas Sign @ gassign");
        prices.add(200);
        items.add("Box of Paperwork @ stuffbox");
        prices.add(0);
        items.add("Box of Beach Clothes @ beachstuffbox");
        prices.add(0);

        allUnits.add(new LockerUnit(++recID, R.drawable.unit_551, 2700, items, prices, "Locker 551", 3));
        items = new ArrayList<>();
        prices = new ArrayList<>();

        // locker unit 552
        items.add("New Refridgerator @ fridge");
        prices.add(700);
        items.add("Nice Surfboard @ surfboard");
        prices.add(400);
        items.add("DJ Turntable @ turntable");
        prices.add(300);
        items.add("2 Boxes of Old Records @ recordsbox");
        prices.add(200);
        items.add("Broken Laptop @ laptop");
        prices.add(0);
        items.add("Empty Guitar Case @ guitar");
        prices.add(0);

        allUnits.add(new LockerUnit(++recID, R.drawable.unit_552, 1900, items, prices, "Locker 552", 3));
        items = new ArrayList<>();
        prices = new ArrayList<>();

        // locker unit 553
        items.add("Slot Machine @ slotmachine");
        prices.add(800);
        items.add("Briefcase With Gold Watch Inside @ briefcase");
        prices.add(800);
        items.add("Tiki Bar @ tikibar");
        prices.add(400);
        items.add("2 Nice Barstools @ barstool");
        prices.add(150);
        items.add("Box of Beach Toys @ beachstuffbox");
        prices.add(0);
        items.add("Empty Cooler @ cooler");
        prices.add(0);

        allUnits.add(new LockerUnit(++recID, R.drawable.unit_553, 1600, items, prices, "Locker 553", 3));
        items = new ArrayList<>();
        prices = new ArrayList<>();

        // locker unit 554
        items.add("Night Stand With Gold Necklace Inside @ nightstand2");
        prices.add(500);
        items.add("Leather Couch @ couch");
        prices.add(300);
        items.add("Box of Old Comic Books @ comicbookbox");
        prices.add(300);
        items.add("Autographed Baseball Bat @ baseballbat");
        prices.add(200);
        items.add("Box of Rare Sports Cards @ sportscardsbox");
        prices.add(200);
        items.add("Box of DVDs @ stuffbox");
        prices.add(100);
        items.add("Old Chair @ chair");
        prices.add(50);
        items.add("Old Basketball @ basketball");
        prices.add(0);

        // Last unit added, so it gets id 15, the highest id getLockerNumber can find.
        allUnits.add(new LockerUnit(++recID, R.drawable.unit_554, 1000, items, prices, "Locker 554", 3));
        items = new ArrayList<>();
        prices = new ArrayList<>();

        // The returned list keeps insertion order: tier 1, then tier 2, then tier 3, five units
        // each.
        return allUnits;
    }

    /**
     * One row of the player's rental history, with every amount held as a decimal string.
     */
    public static class HistoryObject {
        String date;
        String title;
        String out;
        String in;
        String profit;

        /**
         * Parameters come in as date, title, in, out, an order that differs from the field
         * declarations, so callers must pass the in amount before the out amount.
         */
        public HistoryObject (String pDate, String pTitle, String pIn, String pOut) {
            date = pDate;
            title = pTitle;
            out = pOut;
            in = pIn;

            // Profit is in minus out: in "900" and out "550" give "350", and an out larger than in
            // gives a negative string. If either amount is not a plain integer, parseInt throws
            // NumberFormatException and the row is not built.
            int iProfit = Integer.parseInt(pIn) - Integer.parseInt(pOut);
            profit = Integer.toString(iProfit);
        }
    }
}
