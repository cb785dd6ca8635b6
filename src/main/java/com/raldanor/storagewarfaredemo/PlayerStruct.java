/*
 * Holds one player's name, cash, viewed counts and active flag.
 */
package com.raldanor.storagewarfaredemo;

public class PlayerStruct {
    public String name;
    public int viewedTiers;
    public int viewedMonths;
    public int cash;
    public boolean isActive;
}
