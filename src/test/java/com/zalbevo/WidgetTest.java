/*
 * Checks the home-screen widget of saved cards under Robolectric. After a first launch, two saved
 * cards are written through DataSource and a widget is created with MyCardsWidgetProvider. Its
 * grid is then filled from MyCardsWidgetService's factory by a hand-built adapter that does the
 * launcher host's work. The test checks the card names in grid order and follows a tap on the
 * second item to MyCardActivity.
 */
package com.zalbevo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.belralio.novactive.R;
import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.MyCard;
import com.zalbevo.belralio.MyCardActivity;
import com.zalbevo.widget.MyCardsWidgetProvider;
import com.zalbevo.widget.MyCardsWidgetService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The home-screen widget of the saved cards. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void backend() throws Exception {
        AppRun.backend();
    }

    @After
    public void forget() throws Exception {
        AppRun.forget();
    }

    @Test
    public void widgetShowsTheSavedCardsAndATapOpensThatCard() throws Exception {
        // getCardByApiId below depends on that launch having made cards 1001 and 1003 available.
        AppRun.nextStarted(AppRun.launch(AppRun.launcherIntent())); // the catalogue is loaded
        DataSource dataSource = new DataSource(context);
        // The two cards differ in number, retailer, barcode format and the 0 or 1 argument, and
        // the grid must list this first one first.
        dataSource.createMyCardWithPosition(0, 0, "Durand", "Lea", "1234567890128", dataSource.getCardByApiId(1001).getUuid(),
                "", "", "", "", "Atelier Mode", "EAN_13", "", 0, "", "", "", "");
        MyCard second = dataSource.createMyCardWithPosition(0, 0, "Durand", "Lea", "87654321", dataSource.getCardByApiId(1003).getUuid(),
                "", "", "", "", "Cosmetique Eclat", "EAN_8", "", 1, "", "", "", "");

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // The shadow creates a widget from the provider with this layout and returns its id.
        int widget = widgets.createWidget(MyCardsWidgetProvider.class, R.layout.widget_my_cards);
        GridView grid = widgets.getViewFor(widget).findViewById(R.id.grid_view);
        // The grid's items come only from the adapter that hostTheGrid installs.
        hostTheGrid(grid);

        assertEquals(2, grid.getChildCount());
        assertEquals("Atelier Mode", ((TextView) grid.getChildAt(0).findViewById(R.id.widget_card_name)).getText().toString());
        assertEquals("Cosmetique Eclat", ((TextView) grid.getChildAt(1).findViewById(R.id.widget_card_name)).getText().toString());

        // A click at position 1 must start MyCardActivity from the application with the second
        // card's local id.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyCardActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(second.getId(), tap.getIntExtra("idMyCardNumber", 0));
        MyCardActivity card = AppRun.launch(tap);
        assertEquals("Cosmetique Eclat", ((TextView) card.findViewById(R.id.cardName)).getText().toString());
        assertEquals("87654321", ((TextView) card.findViewById(R.id.cardNumber)).getText().toString());
    }

    /**
     * The launcher's part: binds the widget's RemoteViewsService, shows the factory's items in the
     * grid as collection items, and lays the widget out.
     */
    private void hostTheGrid(GridView grid) {
        // setupService creates the service through its lifecycle; the factory then gets onCreate
        // and onDataSetChanged, in that order, before any item is asked for.
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(MyCardsWidgetService.class).onGetViewFactory(new Intent());
        factory.onCreate();
        factory.onDataSetChanged();
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return factory.getCount();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return factory.getItemId(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                RemoteViews item = factory.getViewAt(position);
                // addFlags is not public, so it is called by reflection; the flag marks the item
                // as a collection child, the way a host applies collection items.
                ReflectionHelpers.callInstanceMethod(item, "addFlags",
                        ClassParameter.from(int.class, RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD));
                return item.apply(context, parent);
            }
        });
        View root = (View) grid.getParent();
        // Measuring and laying out the widget root at 480 by 300 pixels makes the grid create its
        // child views, so getChildCount and getChildAt find items.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 300);
    }
}
