/*
 * Backs the widget grid with a factory that reloads the card list from the database when the
 * widget asks, then turns each card into a cell whose tap completes the provider's MyCardActivity
 * template.
 */
package com.zalbevo.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.MyCardWidgetItem;
import com.belralio.novactive.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills MyCardsWidgetProvider's grid_view with the cards of DataSource.getAllMyCardForAppWidget
 * (at most 8), one widget_my_card_item per card.
 */
public class MyCardsWidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // The widget id in the intent is not read, so every widget gets the same cards; the
        // factory keeps the application context.
        return new MyCardsWidgetFactory(getApplicationContext());
    }

    static class MyCardsWidgetFactory implements RemoteViewsFactory {
        private final Context context;
        /**
         * Empty until the first onDataSetChanged, so getCount is 0 before then; each reload
         * replaces the whole list.
         */
        private List<MyCardWidgetItem> myCards = new ArrayList<>();

        MyCardsWidgetFactory(Context context) {
            this.context = context;
        }

        @Override
        public void onCreate() {
        }

        /**
         * Runs on first display and on each notifyAppWidgetViewDataChanged.
         */
        @Override
        public void onDataSetChanged() {
            // A new DataSource is made for each reload, and the query runs synchronously here.
            myCards = new DataSource(context).getAllMyCardForAppWidget();
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public int getCount() {
            return myCards.size();
        }

        /**
         * The tap fills the provider's MyCardActivity template the way MyCardLineAdapter starts
         * it: local my_card id as "idMyCardNumber", catalogue card uuid ("" for a custom card) as
         * "cardUuid".
         */
        @Override
        public RemoteViews getViewAt(int position) {
            MyCardWidgetItem myCard = myCards.get(position);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_my_card_item);
            views.setTextViewText(R.id.widget_card_name, myCard.getEnseignNameMyCard());

            Intent fillInIntent = new Intent();
            fillInIntent.putExtra("idMyCardNumber", myCard.getId());
            fillInIntent.putExtra("cardUuid", myCard.getReferenceCard());
            // The fill-in goes on widget_card_item, and its extras merge into the template the
            // provider set on grid_view.
            views.setOnClickFillInIntent(R.id.widget_card_item, fillInIntent);
            return views;
        }

        @Override
        public RemoteViews getLoadingView() {
            // Returning null keeps the launcher's default loading cell.
            return null;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, hence hasStableIds is false: after a reload the same id can
            // point to a different card.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }
    }
}
