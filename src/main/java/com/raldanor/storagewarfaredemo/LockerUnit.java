/*
 * A plain data holder for one locker: every field is set once through the constructor and read
 * directly by other classes.
 */
package com.raldanor.storagewarfaredemo;

import java.util.ArrayList;

/**
 * One storage locker for sale: its picture, the items inside with their sale prices, and its
 * price, which is the highest bid the rival makes for it.
 */
public class LockerUnit {
    int unitID;
    int lockerImageId;
    int lockerPrice;
    /**
     * Names and prices are parallel lists: entry i of each describes the same item, and winBid
     * adds up every price.
     */
    ArrayList<String> itemNameArrayList;
    ArrayList<Integer> itemPriceArrayList;
    String lockerTitle;
    int lockerTier;

    public LockerUnit (int pUnitID, int pImageId, int pPrice, ArrayList<String> pItems,
                       ArrayList<Integer> pPrices, String pTitle, int pTier) {
        unitID = pUnitID;
        lockerImageId = pImageId;
        lockerPrice = pPrice;
        // The lists are stored by reference, so later changes the caller makes to them show up
        // here.
        itemNameArrayList = pItems;
        itemPriceArrayList = pPrices;
        lockerTitle = pTitle;
        lockerTier = pTier;
    }
}
