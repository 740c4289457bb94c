package com.zalbevo.config;

import android.content.Context;
import android.content.Intent;

import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.Card;
import com.zalbevo.bdd.modele.MyCard;
import com.zalbevo.belralio.CatalogListActivity;
import com.zalbevo.belralio.CreateCardActivity;
import com.zalbevo.belralio.DealDetailActivity;
import com.zalbevo.belralio.HomePageActivity;
import com.zalbevo.belralio.MyCardActivity;
import com.zalbevo.belralio.RegistrationLoginActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FakeDeeplink {



    public static void actionByDeeplink(Context context, String link, DataSource dataSource)
    {
        Intent intent;
        MyCard myCard;
        Card cardDeeplink;

        // Only the digits right after "id_deal=" or "id_card=" are taken as the id.
        // "v2?id_deal=42" looks up 42.
        Pattern p = Pattern.compile("id_(?:deal|card)=([0-9]+)");
        Matcher m;
        try {
            // The order of the tests matters. "myCard?id_card=" and "addcard?id_card=" must come
            // before the plain "id_card=" test, because every such link also contains "id_card=".
            if (link.contains("id_deal="))
            {
                m = p.matcher(link);
                intent = new Intent(context, DealDetailActivity.class);
                // Every id match is looked up in turn, and the last one wins. For example,
                // "id_card=5&id_deal=42" puts deal 42 in the extra. If nothing matches, the
                // activity starts without a dealitem extra.
                while (m.find())
                {

                    intent.putExtra("dealitem", DataSource.getDealItemByIdDealInApi(Integer.parseInt(m.group(1))));
                }
                context.startActivity(intent);
            }

            else if (link.contains("myCard?id_card="))
            {

                m = p.matcher(link);
                myCard = null;
                while (m.find())
                {

                    myCard = dataSource.getMyCardByIdCard(Integer.parseInt(m.group(1)));
                }

                // No screen opens when the link has no digits or the lookup returns null.
                if(myCard != null){
                    intent = new Intent(context, MyCardActivity.class);
                    intent.putExtra("idMyCardNumber", myCard.getId());
                    context.startActivity(intent);
                }
            }
            else if (link.contains("addcard?id_card="))
            {
                m = p.matcher(link);
                cardDeeplink = null;
                while (m.find())
                {

                    // The digits are the catalogue card's id, as in the launch links.
                    cardDeeplink = dataSource.getCardByApiId(Integer.parseInt(m.group(1)));
                }
                if(cardDeeplink != null){
                    intent = new Intent(context, CreateCardActivity.class);
                    intent.putExtra("cardUuid", cardDeeplink.getUuid());
                    context.startActivity(intent);
                }
            }
            else if (link.contains("id_card="))
            {
                m = p.matcher(link);
                cardDeeplink = null;
                while (m.find())
                {
                    cardDeeplink = dataSource.getCardByApiId(Integer.parseInt(m.group(1)));
                }
                if(cardDeeplink != null){
                    intent = new Intent(context, CatalogListActivity.class);
                    // The catalogue list is opened for the card's title, passed as "retailer".
                    intent.putExtra("retailer",  cardDeeplink.getTitleCard());
                    context.startActivity(intent);
                }
            }
        }
        catch(Exception e)
        {
            // This covers lookup failures and ids too large for parseInt. The switch below still
            // runs afterwards.
            e.printStackTrace();
        }
        // Only exact strings match, so a link with extra characters or parameters falls through to
        // default. A null link fails inside the try, and then throws again here outside it.
        switch(link)
        {
            case "belralio://login":
                intent = new Intent(context, RegistrationLoginActivity.class);
                intent.putExtra("login", true);
                context.startActivity(intent);
                break;
            case "belralio://subscribe":
                intent = new Intent(context, RegistrationLoginActivity.class);
                context.startActivity(intent);
                break;
            case "belralio://home":
                intent = new Intent(context, HomePageActivity.class);
                context.startActivity(intent);
                break;
            case "belralio://bonsplans":
                intent = new Intent(context, HomePageActivity.class);
                intent.putExtra("showDealList", true);
                context.startActivity(intent);
                break;
            case "belralio://prospectus":
                intent = new Intent(context, CatalogListActivity.class);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
