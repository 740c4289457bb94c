package com.zalbevo.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.zalbevo.belralio.MyCardActivity;
import com.belralio.novactive.R;

/**
 * Home-screen widget showing the user's first cards (DataSource.getAllMyCardForAppWidget) in
 * grid_view, filled by MyCardsWidgetService. Utils.updateAppWidget asks the grid to reload its
 * data; Utils.updateAppWidgetProvider sends ACTION_APPWIDGET_UPDATE, which lands in onUpdate. A
 * tap on a card opens MyCardActivity on it.
 */
public class MyCardsWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            Intent serviceIntent = new Intent(context, MyCardsWidgetService.class);
            serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // The data makes each widget's intent distinct, so each gets its own factory.
            serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_my_cards);
            views.setRemoteAdapter(R.id.grid_view, serviceIntent);
            views.setEmptyView(R.id.grid_view, R.id.widget_empty_view);

            // Each card adds its own extras (MyCardsWidgetService) to this template.
            Intent cardIntent = new Intent(context, MyCardActivity.class);
            PendingIntent cardPendingIntent = PendingIntent.getActivity(context, 0, cardIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setPendingIntentTemplate(R.id.grid_view, cardPendingIntent);

            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
        // An update also reloads the cards of widgets already showing.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.grid_view);
    }
}
