/*
 * Shows the country's visible cards as a list sorted by title under letter headers, with a
 * vertical strip of letters that scrolls the list as the finger slides over it. onCreateView loads
 * and sorts the cards, then initListe walks them once to build the adapter rows, a map from each
 * upper-case letter to its header row, and the alphabet list of letter ranges. updateSideList
 * turns the alphabet into strip views. The touch listener feeds each pointer position to
 * displayListItem, which highlights the strip letter, shows it enlarged and jumps the list to its
 * header, using one index for both the strip child and the alphabet entry.
 */
package com.zalbevo.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.zalbevo.adapter.CardLineNameAdapter;
import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.Card;
import com.zalbevo.interfaces.OnCreateCustomCardClickListener;
import com.zalbevo.modele.view.TmpItem;
import com.belralio.novactive.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class NameListFragment extends Fragment {
    private List<CardLineNameAdapter.Row> rows;
    SharedPreferences settings;
    DataSource dataSource;
    List<Card> cardList;
    /**
     * Maps each upper-case section letter, or "#" for titles starting with a digit, to the row
     * index of its header in rows.
     */
    private HashMap<String, Integer> sections;
    private int[] tmpIndexItem;
    private Collator compareOperator;
    private String tmpLetterItem;
    /**
     * start and end bound the rows, header included, of the section being built in initListe;
     * start moves past each section once it is closed.
     */
    private int start;
    private int end;
    private CardLineNameAdapter adapter;
    View view;
    private LinearLayout sideIndex;
    /**
     * One entry per section in list order, holding its upper-case letter and its first and last
     * row indexes.
     */
    private List<TmpItem> alphabet;
    /**
     * lettre is the strip view under the pointer on the last move and lettrePrecedente the one
     * currently highlighted; null means none.
     */
    private TextView lettrePrecedente;
    private TextView lettre;
    private int sideIndexHeight;
    private int indexListSize;
    private float sideIndexY;
    private float sideIndexX;
    private ListView   listCardByName;
    private TextView   lettreSelec;
    Context mContext;
    ViewPager viewGroup;
    private Pattern numberPattern;
    FragmentManager fm;
    Activity activity;
    /**
     * Letter of the section currently open in initListe; null until the first card is seen.
     */
    private String previousLetter;

    /**
     * The framework recreates fragments through this no-argument constructor, after which onAttach
     * fills in the activity, context and preferences.
     */
    public NameListFragment() {
    }

    public NameListFragment(FragmentManager fm, Activity activity) {
        this.fm       = fm;
        this.activity = activity;
        this.mContext = activity.getApplicationContext();
        this.settings = activity.getSharedPreferences("userData", 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        mContext   = activity.getApplicationContext();
        settings   = activity.getSharedPreferences("userData", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_name_list, container, false);
        // The container is cast to ViewPager, so this fragment must be shown inside one.
        viewGroup = (ViewPager) container;
        // initVar must run first: it finds the views and creates the collator, collections and
        // adapter used below.
        initVar();
        dataSource = new DataSource(mContext);
        // The country id comes from the "userData" preferences, falling back to 6 when none is
        // stored.
        cardList = dataSource.getAllCardsVisibleByNameAndByCountry(settings.getInt("idCountry", 6));

        // Sorting first matters: initListe opens a new section whenever the first letter changes,
        // so unsorted titles would repeat a letter as separate headers.
        Collections.sort(cardList, new Comparator<Card>() {
            @Override
            public int compare(Card card, Card card2) {
                // Primary strength ignores case and accents, so "éclair" and "Eclair" sort
                // together; the strength stays set on the collator for the grouping in initListe.
                compareOperator.setStrength(Collator.PRIMARY);
                return compareOperator.compare(card.getTitleCard(), card2.getTitleCard());
            }
        });

        initListe();
        updateSideList();

        this.sideIndex.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Nothing to reset when no strip letter was hit and the strip is empty.
                        if (lettre == null && sideIndex.getChildCount() == 0) {
                            break;
                        }
                        // lettre is null when the last pointer position fell outside every strip
                        // child; the first child is then reset here and the child at the last
                        // alphabet position by the common code below.
                        if (lettre == null) {
                            lettre = (TextView) sideIndex.getChildAt(0);
                            lettre.setBackgroundColor(getResources().getColor(R.color.white));
                            lettre.setTextColor(getResources().getColor(R.color.purpleText));
                            lettreSelec.setVisibility(View.GONE);
                            lettrePrecedente = null;
                            lettre = (TextView) sideIndex.getChildAt(alphabet.size()-1);
                        }

                        lettre.setBackgroundColor(getResources().getColor(R.color.white));
                        lettre.setTextColor(getResources().getColor(R.color.purpleText));
                        lettreSelec.setVisibility(View.GONE);
                        lettrePrecedente = null;

                        break;

                    // Down and move events: the coordinates, relative to the strip, drive
                    // displayListItem, and returning true keeps the later events of the gesture
                    // coming here.
                    default:
                        v.performClick();

                        sideIndexX = event.getX();
                        sideIndexY = event.getY();
                        displayListItem();

                        return true;
                }

                // Up and cancel events are not consumed.
                return false;
            }
        });

        return view;
    }

    public void initVar(){
        listCardByName = (ListView)view.findViewById(R.id.list_view_name_card);
        sideIndex = (LinearLayout)view.findViewById(R.id.sideIndex);

        rows      = new ArrayList<>();
        start     = 0;
        end       = 0;
        previousLetter = null;
        tmpIndexItem = null;
        compareOperator = Collator.getInstance(Locale.FRENCH);
        lettreSelec = (TextView) view.findViewById(R.id.textLettreSelec);
        alphabet = new ArrayList<>();
        sections = new HashMap<>();

        // The host activity must implement OnCreateCustomCardClickListener or this cast fails.
        adapter = new CardLineNameAdapter(mContext, (OnCreateCustomCardClickListener) activity);
    }

    public void initListe() {
        numberPattern = Pattern.compile("[0-9]");
        for(Card card: cardList){
            // A title whose first character is a digit is grouped under "#".
            String letter = card.getTitleCard().substring(0, 1);

            if (numberPattern.matcher(letter).matches()) {
                letter = "#";
            }

            // A letter change closes the previous section at the last row added: cards Apple,
            // Avis, Bio give A = [0, 2] (header plus two cards) when Bio arrives, and start moves
            // to 3.
            if(previousLetter != null &&
               compareOperator.compare(letter, previousLetter) != 0){
                end = rows.size()-1;
                tmpIndexItem = new int[2];
                tmpLetterItem = previousLetter.toUpperCase(Locale.FRENCH);
                tmpIndexItem[0] = start;
                tmpIndexItem[1] = end;
                TmpItem tmp = new TmpItem(tmpLetterItem, tmpIndexItem);
                alphabet.add(tmp);
                start = end+1;
            }

            // Collator equality, not String equality, decides a change; the header shows the
            // letter as written in the first title of the section, while the map key is upper
            // case.
            if(previousLetter == null ||
               compareOperator.compare(letter, previousLetter) != 0){
                rows.add(new CardLineNameAdapter.Section(letter));
                sections.put(letter.toUpperCase(Locale.FRENCH), rows.size()-1);
                previousLetter = letter;
            }

            rows.add(card);
        }

        // The last section is closed after the loop, so the example above gets B = [3, 4]; an
        // empty card list leaves alphabet empty.
        if(previousLetter != null) {
            tmpIndexItem = new int[2];
            tmpLetterItem = previousLetter.toUpperCase(Locale.FRENCH);
            tmpIndexItem[0] = start;
            tmpIndexItem[1] = rows.size()-1;
            TmpItem tmp = new TmpItem(tmpLetterItem, tmpIndexItem);
            alphabet.add(tmp);
        }

        // A custom-card row always ends the list, after every section and also when there are no
        // cards.
        rows.add(new CardLineNameAdapter.CustomCard());

        adapter.setActivity(activity);
        adapter.setRows(rows);
        adapter.setContext(mContext);
        listCardByName.setAdapter(adapter);
        listCardByName.setDivider(null);
        listCardByName.setDividerHeight(0);
    }

    public void updateSideList(){
        sideIndex.removeAllViews();
        this.indexListSize = this.alphabet.size();

        if (this.indexListSize < 1) {
            return;
        }

        // Each strip letter gets 20 pixels; before layout the height is 0, so the count halves
        // down to 0 and delta stays 1.0, one view per letter.
        int indexMaxSize = (int) Math.floor(sideIndex.getHeight() / 20);
        int tmpIndexListSize = this.indexListSize;

        // Halve the number of shown letters until they fit in the side index
        while (tmpIndexListSize > indexMaxSize) {
            tmpIndexListSize /= 2;
        }
        double delta = 1.0;

        if (tmpIndexListSize > 0) {
            // Integer division: with 26 letters and room for 10, the count halves 26, 13, 6, delta
            // is 26 / 6 = 4 and the loop shows letters 1, 5, 9 up to 25, seven views.
            delta = this.indexListSize / tmpIndexListSize;
        }

        // j counts from 1, so the alphabet index is j - 1.
        for (double j = 1; j <= this.indexListSize; j += delta) {
            String letter = this.alphabet.get((int)j-1).getLetterItem();
            TextView textView = new TextView(this.mContext);

            textView.setText(letter);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(10);
            textView.setTextColor(getResources().getColor(R.color.purpleText));
            // Weight 1 spreads the views evenly over the strip height.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            textView.setLayoutParams(param);
            sideIndex.addView(textView);
        }

        this.sideIndexHeight = sideIndex.getHeight();
    }

    public void displayListItem() {
        this.sideIndexHeight = sideIndex.getHeight();
        // The strip height is split into indexListSize equal slots: with a height of 520 and 26
        // letters each slot is 20 pixels, so y = 65 gives index 3.
        double pointerPosition = this.sideIndexY / ((double) this.sideIndexHeight / (double) this.indexListSize);
        int index = (int) pointerPosition;

        // getChildAt returns null outside the children, which leaves the highlight unchanged.
        this.lettre = (TextView) sideIndex.getChildAt(index);


        // Moving onto another letter swaps the highlight; staying on the same letter changes
        // nothing.
        if(lettrePrecedente != null && lettrePrecedente != lettre && lettre != null) {
            lettre.setBackgroundColor(getResources().getColor(R.color.purpleText));
            lettre.setTextColor(getResources().getColor(R.color.white));
            lettrePrecedente.setBackgroundColor(getResources().getColor(R.color.white));
            lettrePrecedente.setTextColor(getResources().getColor(R.color.purpleText));
            lettrePrecedente = lettre;
        }
        else if(lettrePrecedente==null&&lettre!=null) {
            lettre.setBackgroundColor(getResources().getColor(R.color.purpleText));
            lettre.setTextColor(getResources().getColor(R.color.white));
            lettrePrecedente = lettre;
        }

        int itemIndex= 0;
        // Positions above or below the strip fall outside the alphabet and neither scroll the list
        // nor show the big letter.
        if (index < this.alphabet.size() && index >= 0) {
            TmpItem item = this.alphabet.get(index);

            if (this.sections != null) {
                // The alphabet letter and the map key are upper-cased the same way, so the lookup
                // finds the header row.
                itemIndex = this.sections.get(item.getLetterItem());
            }
            lettreSelec.setText((item.getLetterItem()));
            lettreSelec.setTextSize(50);
            lettreSelec.setTextColor(getResources().getColor(R.color.purpleText));
            lettreSelec.bringToFront();
            lettreSelec.setVisibility(View.VISIBLE);

            // Scrolls so the section header becomes the first visible row.
            listCardByName.setSelection(itemIndex);

        }
    }

    public CardLineNameAdapter getAdapter() {
        return this.adapter;
    }
    public void setAdapter(CardLineNameAdapter adapter) {
        this.adapter = adapter;
    }
}
