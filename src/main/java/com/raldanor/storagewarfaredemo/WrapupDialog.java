/*
 * Shows a full-screen dialog that steps through the items of one locker unit, one item at a time,
 * with each item's picture, name and price, and then sends the player on to another screen. The
 * constructor stores the values that are passed on later and loads the locker unit by id. onCreate
 * wires both buttons, shows the first item and reads the player's months played to decide whether
 * this was the last locker. The next button advances through the locker's name and price lists,
 * which are matched by index. The skip/finish button picks the destination activity from the
 * repeat and last-locker flags, starts it and dismisses the dialog.
 */
package com.raldanor.storagewarfaredemo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class WrapupDialog extends Dialog{

    final String TAG = "WrapupDialog";

    /**
     * When the player's months played is at or above this value, the finish button leads to
     * GameOverActivity, unless repeat is set.
     */
    final int MAX_MONTHS = 6;
    /**
     * Index into the locker's parallel name and price lists; it is -1 until the first item is
     * shown.
     */
    int curDisplayedItem;
    LockerUnit curLockerUnit;
    Context context;
    /**
     * repeat, tier, viewsLeft and historyDate are only read by the finish button, and the last
     * three are only sent when repeat is true.
     */
    boolean repeat;
    int tier;
    int viewsLeft;
    String historyDate;
    boolean isLastLocker;


    public WrapupDialog(Context pContext, int theme, int lockerID, boolean toRepeat, int lockerTier, int numOfViewsLeft, String hDate) {
        super(pContext, theme);
        context = pContext;
        repeat = toRepeat;
        tier = lockerTier;
        viewsLeft = numOfViewsLeft;
        historyDate = hDate;

        // The locker unit is loaded here in the constructor, so it is in place before onCreate
        // calls setNewDisplayedItem.
        LockerUnitManager luM = new LockerUnitManager();

        curLockerUnit = luM.getLockerNumber(lockerID);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wrapupdialog_layout);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // This must come after setContentView, because findViewById on the dialog needs the
        // inflated layout.
        setButtonListeners();

        // Starting at -1 lets the increment in setNewDisplayedItem land on index 0 for the first
        // item.
        curDisplayedItem = -1;
        isLastLocker = false;
        // For a locker with a single item, the index becomes 0, which equals size - 1. The next
        // button is then hidden at once and skip reads "Finish".
        setNewDisplayedItem();

        // The player object is only used to read monthsPlayed and is closed right after.
        PlayerObject player = new PlayerObject(context);
        if (player.monthsPlayed >= MAX_MONTHS) isLastLocker = true;
        player.close();

    }

    /**
     * The first contains() match in this chain wins, so longer names come before names they
     * contain: frame2 and frame3 before frame, nightstand2 before nightstand, safe2 before safe,
     * civilwarsword before sword, flatscreentv before tv, and beachstuffbox before stuffbox. For
     * example, "frame3@x" fails the frame2 test and maps to frame_3. A title with no match keeps
     * the open_box default and is logged. A null title throws, and the try block in
     * setNewDisplayedItem catches it.
     */
    private int getImageResourceId(String itemTitle){
        int id = R.drawable.open_box;

        if (itemTitle.contains("bamboofishingpole"))
            id = R.drawable.bamboo_fishing_pole;
        else if (itemTitle.contains("barstool"))
            id = R.drawable.barstool;
        else if (itemTitle.contains("baseballbat"))
            id = R.drawable.baseball_bat;
        else if (itemTitle.contains("basketball"))
            id = R.drawable.basketball;
        else if (itemTitle.contains("beachstuffbox"))
            id = R.drawable.beach_stuff_box;
        else if (itemTitle.contains("beachball"))
            id = R.drawable.beachball;
        else if (itemTitle.contains("benchpress"))
            id = R.drawable.benchpress;
        else if (itemTitle.contains("bike"))
            id = R.drawable.bike;
        else if (itemTitle.contains("boxinggloves"))
            id = R.drawable.boxing_gloves;
        else if (itemTitle.contains("briefcase"))
            id = R.drawable.briefcase;
        else if (itemTitle.contains("camera"))
            id = R.drawable.camera;
        else if (itemTitle.contains("carrim"))
            id = R.drawable.car_rim;
        else if (itemTitle.contains("chair"))
            id = R.drawable.chair;
        else if (itemTitle.contains("chips"))
            id = R.drawable.chips;
        else if (itemTitle.contains("civilwarsword"))
            id = R.drawable.civilwar_sword;
        else if (itemTitle.contains("comicbookbox"))
            id = R.drawable.comicbookbox;
        else if (itemTitle.contains("cooler"))
            id = R.drawable.cooler;
        else if (itemTitle.contains("couch"))
            id = R.drawable.couch;
        else if (itemTitle.contains("crate2"))
            id = R.drawable.crate2;
        else if (itemTitle.contains("deepseafishingpole"))
            id = R.drawable.deepsea_fishing_pole;
        else if (itemTitle.contains("fishtank"))
            id = R.drawable.fish_tank;
        else if (itemTitle.contains("flatscreentv"))
            id = R.drawable.flatscreen_tv;
        else if (itemTitle.contains("football"))
            id = R.drawable.football;
        else if (itemTitle.contains("fragilebox"))
            id = R.drawable.fragile_box;
        else if (itemTitle.contains("frame2"))
            id = R.drawable.frame_2;
        else if (itemTitle.contains("frame3"))
            id = R.drawable.frame_3;
        else if (itemTitle.contains("frame"))
            id = R.drawable.frame;
        else if (itemTitle.contains("fridge"))
            id = R.drawable.fridge;
        else if (itemTitle.contains("gamesbox"))
            id = R.drawable.games_box;
        else if (itemTitle.contains("gassign"))
            id = R.drawable.gas_sign;
        else if (itemTitle.contains("goldcoin"))
            id = R.drawable.gold_coin;
        else if (itemTitle.contains("golfbag"))
            id = R.drawable.golf_bag;
        else if (itemTitle.contains("guitar"))
            id = R.drawable.guitar;
        else if (itemTitle.contains("gumballmachine"))
            id = R.drawable.gumball_machine;
        else if (itemTitle.contains("lamp"))
            id = R.drawable.lamp;
        else if (itemTitle.contains("laptop"))
            id = R.drawable.laptop;
        else if (itemTitle.contains("loveseat"))
            id = R.drawable.loveseat;
        else if (itemTitle.contains("neonbeer"))
            id = R.drawable.neon_beer;
        else if (itemTitle.contains("neoncocktail"))
            id = R.drawable.neon_cocktail;
        else if (itemTitle.contains("nightstand2"))
            id = R.drawable.nightstand2;
        else if (itemTitle.contains("nightstand"))
            id = R.drawable.nightstand;
        else if (itemTitle.contains("openbox"))
            id = R.drawable.open_box;
        else if (itemTitle.contains("piggybank"))
            id = R.drawable.piggybank;
        else if (itemTitle.contains("pokertable"))
            id = R.drawable.poker_table;
        else if (itemTitle.contains("purse"))
            id = R.drawable.purse;
        else if (itemTitle.contains("randombox"))
            id = R.drawable.randombox;
        else if (itemTitle.contains("recordsbox"))
            id = R.drawable.records_box;
        else if (itemTitle.contains("rifle"))
            id = R.drawable.rifle;
        else if (itemTitle.contains("safe2"))
            id = R.drawable.safe2;
        else if (itemTitle.contains("safe"))
            id = R.drawable.safe;
        else if (itemTitle.contains("silvercoin"))
            id = R.drawable.silver_coin;
        else if (itemTitle.contains("skateboard"))
            id = R.drawable.skateboard;
        else if (itemTitle.contains("slotmachine"))
            id = R.drawable.slot_machine;
        else if (itemTitle.contains("smallcrate"))
            id = R.drawable.small_crate;
        else if (itemTitle.contains("sneakers"))
            id = R.drawable.sneakers;
        else if (itemTitle.contains("sportscardsbox"))
            id = R.drawable.sportscardsbox;
        else if (itemTitle.contains("stuffbox"))
            id = R.drawable.stuffbox;
        else if (itemTitle.contains("subwoofer"))
            id = R.drawable.subwofer;
        else if (itemTitle.contains("sunglasses"))
            id = R.drawable.sunglasses;
        else if (itemTitle.contains("sunlotionbox"))
            id = R.drawable.sunlotion_box;
        else if (itemTitle.contains("surfboard"))
            id = R.drawable.surfboard;
        else if (itemTitle.contains("sword"))
            id = R.drawable.sword;
        else if (itemTitle.contains("tallbox2"))
            id = R.drawable.tallbox2;
        else if (itemTitle.contains("teddybear"))
            id = R.drawable.teddy_bear;
        else if (itemTitle.contains("tikibar"))
            id = R.drawable.tiki_bar;
        else if (itemTitle.contains("tires"))
            id = R.drawable.tires;
        else if (itemTitle.contains("toolbox"))
            id = R.drawable.toolbox;
        else if (itemTitle.contains("trashbag"))
            id = R.drawable.trash_bag;
        else if (itemTitle.contains("turntable"))
            id = R.drawable.turntable;
        else if (itemTitle.contains("tv"))
            id = R.drawable.tv;
        else if (itemTitle.contains("vase"))
            id = R.drawable.vase;
        else if (itemTitle.contains("washingmachine"))
            id = R.drawable.washing_machine;
        else
            Log.e(TAG, "item pic not matched: " + itemTitle);

        return id;
    }

    private void setButtonListeners(){

        Button nextButton = findViewById(R.id.wrapupdialog_button_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next button is hidden once the last item is shown, so these clicks cannot
                // move the index past the end of the list.
                setNewDisplayedItem();
            }
        });

        // Before the last item this button skips the rest of the items. From the last item on it
        // is labelled "Finish", but it does the same thing.
        Button finishButton = findViewById(R.id.wrapupdialog_button_skip);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mIntent;
                // repeat takes precedence over isLastLocker. A repeat run always returns to
                // DestinationScreen with its tier, attempts and date, even after the month limit.
                if (repeat){
                    mIntent = new Intent(context, DestinationScreen.class);
                    mIntent.putExtra("tier", tier);
                    mIntent.putExtra("attempts", viewsLeft);
                    mIntent.putExtra("date", historyDate);
                }
                else if (isLastLocker){
                    mIntent = new Intent(context, GameOverActivity.class);
                }
                else {
                    mIntent = new Intent(context, HomeScreen.class);
                }
                //clear top functionality
                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(mIntent);
                dismiss();
            }
        });
    }

    /**
     * The index is incremented before the last-item check, so the check sees the item about to be
     * shown. With an empty name list, size - 1 is -1 and never matches. The get calls then throw,
     * the error is logged, and the views keep their layout contents.
     */
    private void setNewDisplayedItem(){

        curDisplayedItem++;

        // on the last item, hide "next" and turn "skip" into "Finish"
        if (curDisplayedItem == curLockerUnit.itemNameArrayList.size() - 1){
            Button nextButton = findViewById(R.id.wrapupdialog_button_next);
            nextButton.setVisibility(View.INVISIBLE);
            Button finishButton = findViewById(R.id.wrapupdialog_button_skip);
            finishButton.setText("Finish");
        }

        ImageView imageView = findViewById(R.id.wrapupdialog_imageview_central_image);
        TextView itemNameTextView = findViewById(R.id.wrapupdialog_textview_itemname);
        TextView priceTextView = findViewById(R.id.wrapupdialog_textview_itemprice);

        try {
            // Price is read first. If either list has no entry at this index, the exception skips
            // the remaining setters, so the views are updated only partly or not at all.
            String priceString = "$" + Integer.toString(curLockerUnit.itemPriceArrayList.get(curDisplayedItem));
            priceTextView.setText(priceString);
            imageView.setImageResource(getImageResourceId(curLockerUnit.itemNameArrayList.get(curDisplayedItem)));
            itemNameTextView.setText(getFormattedName(curLockerUnit.itemNameArrayList.get(curDisplayedItem)));
        } catch (Exception e){
            Log.e(TAG, "SetNewDisplayedItem" + e.toString());
        }
    }

    // returns the part of the item name before the first '@'
    private String getFormattedName (String tItemName){

        StringBuilder sb = new StringBuilder();

        // Copies characters until the first '@'. "safe2@rare" gives "safe2", a name without '@' is
        // returned whole, and a name starting with '@' gives an empty string.
        for (int i = 0; i < tItemName.length(); i++){
            if (tItemName.charAt(i) != '@')
                sb.append(tItemName.charAt(i));
            else
                return sb.toString();

        }

        return sb.toString();


    }
}
