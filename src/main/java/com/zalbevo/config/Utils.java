package com.zalbevo.config;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalbevo.bdd.datasource.DataSource;
import com.zalbevo.bdd.modele.AdRow;
import com.zalbevo.bdd.modele.Card;
import com.zalbevo.bdd.modele.MyCard;
import com.zalbevo.bdd.modele.MyCardRow;
import com.zalbevo.belralio.utils.BelralioActivity;
import com.zalbevo.widget.MyCardsWidgetProvider;
import com.belralio.novactive.R;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.installations.FirebaseInstallations;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.apache.commons.net.ntp.TimeStamp;
import org.json.JSONArray;
import org.json.JSONException;

public class Utils {

    ProgressDialog progessDialog;
    SharedPreferences settings;
    byte[] imageBytes;
    CompoundButton buttonOrderMyCardList;
    DataSource datasource;
    static Context context;
    private String currentTime;

    //Genere TAG for Logs
    String TAG = this.getClass().getSimpleName() + "_BELRALIO_LOG";

    public Utils(Context c) {
        context = c;
    }

    public Utils(Context context, Activity activity) {
        Utils.context = context;
        datasource = new DataSource(activity);
    }

    public static int dealCashbackIsPercent(String cashback_mode) {
        return (cashback_mode.equals("percent")) ? 1 : 0;
    }

    public static String convertJSONArrayToString(JSONArray jsonArray) throws JSONException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < jsonArray.length(); i++) {
            sb.append(jsonArray.get(i).toString());
            if (i + 1 < jsonArray.length()) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    public static List<String> convertStringArrayToArray(String text) {
        text = text.substring(1, text.length() - 1); //remove left [ and right ]
        return new ArrayList<>(Arrays.asList(text.split(", ")));
    }

    public static void printUrlBannerPost(String printImpressionUrl) {
        List<String> listUrlSubmiter = new ArrayList<>();
        SharedPreferences myPrefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = myPrefs.edit();

        String val = context.getSharedPreferences("", Context.MODE_PRIVATE).getString("print_url_submitted", null);
        if (val != null) {
            listUrlSubmiter = Utils.convertStringArrayToArray(val);
        }

        if (listUrlSubmiter.isEmpty() || !listUrlSubmiter.contains(printImpressionUrl)) {
            try {
                //Create the ASYNC HTTP REQUEST
                AsyncHttpClient client = new AsyncHttpClient();
                String LIVE_CREDENTIAL = "YOUR_USERNAME";
                String LIVE_CREDENTIAL_PASS = "YOUR_PASSWORD";
                client.setBasicAuth(LIVE_CREDENTIAL, LIVE_CREDENTIAL_PASS);
                client.post(printImpressionUrl, new RequestParams(), new JsonHttpResponseHandler() {
                });

                listUrlSubmiter.add(printImpressionUrl);
                editor.putString("print_url_submitted", listUrlSubmiter.toString());
                editor.apply();
            } catch (Exception e) {
                Log.e("PRINT_BANNER", "printUrlBannerPost error : " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    public static int getIdCountryByIsoAlpha2(String alpha2) {
        switch (alpha2) {
            case "MA":
                return 1;
            case "TN":
                return 2;
            case "US":
                return 3;
            case "CA":
                return 4;
            case "BE":
                return 5;
            case "IT":
                return 9;
            case "LU":
                return 10;
            case "NL":
                return 11;
            case "PT":
                return 12;
            case "RU":
                return 13;
            case "ES":
                return 14;
            case "GB":
                return 8;
            case "DE":
                return 7;
            case "CH":
                return 15;
            case "UA":
                return 16;
            case "DK":
                return 17;
            case "SE":
                return 18;
            case "NO":
                return 19;
            case "FI":
                return 20;
            case "AT":
                return 21;
            default:
                return 6;
        }
    }

    public void setContext(Context c) {
        Utils.context = c;
    }

    public boolean currentUserIsLogged(Context context) {
        settings = context.getSharedPreferences("userData", Context.MODE_PRIVATE);

        return settings.contains("id_user");
    }

    public static boolean haveInternetConnection() {
        if (Utils.getContext() != null) {
            ConnectivityManager cm =
                    (ConnectivityManager) Utils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {
                return true;
            }
        }

        return false;
    }

    public int boolToInt(Object b) {
        int output = 0;
        if (b.equals(true)) {
            output = 1;
        }

        return output;
    }

    public static int boolToIntStatic(Object b) {
        int output = 0;
        if (b.equals(true)) {
            output = 1;
        }

        return output;
    }

    public void closeKeyBoard(View view, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static String getTimeStamp() {
        Date now = new Date();
        TimeStamp nowTimeStamp = new TimeStamp(now);
        String sDate = String.valueOf(nowTimeStamp.getTime());
        return sDate.substring(0, String.valueOf(nowTimeStamp.getTime()).toString().length() - 3);
    }

    public String getTimeStampFromWsDateV7(String date) {

        //BDD Date format
        SimpleDateFormat DBDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        DBDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date BDDateFormat = null;

        //WS Date FOrmat
        try {
            BDDateFormat = DBDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        String sDate = String.valueOf(BDDateFormat.getTime());

        return sDate.substring(0, String.valueOf(BDDateFormat.getTime()).length() - 3);
    }

    public static String getBirthdayDate(String date) {

        //BDD Date format
        SimpleDateFormat DBDateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date BDDateFormat = null;

        //WS Date FOrmat
        try {
            BDDateFormat = DBDateFormat.parse(date);
            DBDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            return DBDateFormat.format(BDDateFormat);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String getTimeStampFromWsDateV7Static(String date) {

        //BDD Date format
        SimpleDateFormat DBDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        DBDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date BDDateFormat = null;

        //WS Date FOrmat
        try {
            BDDateFormat = DBDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        String sDate = String.valueOf(BDDateFormat.getTime());

        return sDate.substring(0, String.valueOf(BDDateFormat.getTime()).length() - 3);
    }

    public String getTimeStampFromWsDate(String wsDate) {

        //BDD Date format
        SimpleDateFormat DBDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date BDDateFormat = null;

        wsDate = wsDate.substring(0, wsDate.indexOf("T")) + " " + wsDate.substring(wsDate.indexOf("T") + 1, wsDate.indexOf("+"));

        //WS Date FOrmat
        try {
            BDDateFormat = DBDateFormat.parse(wsDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        String sDate = String.valueOf(BDDateFormat.getTime());

        return sDate.substring(0, String.valueOf(BDDateFormat.getTime()).length() - 3);
    }

    public static Long getTimeStampFromWsDateStatic(String wsDate) {

        //BDD Date format
        SimpleDateFormat DBDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date BDDateFormat = null;

        wsDate = wsDate.substring(0, wsDate.indexOf("T")) + " " + wsDate.substring(wsDate.indexOf("T") + 1, wsDate.indexOf("+"));

        //WS Date FOrmat
        try {
            BDDateFormat = DBDateFormat.parse(wsDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        Long sDate = BDDateFormat.getTime();

        return sDate;
    }

    public String changeTimestampToDate(String timestamp) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "dd/MM/yyyy", Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.parseLong(timestamp) * 1000);
            return sdf.format(calendar.getTime());
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return "";
        }
    }

    public static String changeTimestampToDateV7(String timestamp) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd", Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(Long.parseLong(timestamp) * 1000);
            return sdf.format(calendar.getTime());
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return "";
        }
    }

    public String differenceDayBetweenNowAndTimestamp(String s) {
        Calendar calendar = Calendar.getInstance();
        TimeZone tz = TimeZone.getDefault();
        calendar.setTimeInMillis(Long.parseLong(s) * 1000);
        calendar.add(Calendar.MILLISECOND, tz.getOffset(calendar.getTimeInMillis()));
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        long timeDiff = System.currentTimeMillis() - calendar.getTimeInMillis();
        long daysDiff = timeDiff / (86400 * 1000);
        return "" + daysDiff;
    }

    public String encodeInMd5(String s) {
        String salter = "YOUR_SALT";
        String md5 = "";
        s = s + salter;
        byte[] mdbytes = s.getBytes();

        try {
            MessageDigest md;
            md = MessageDigest.getInstance("MD5");
            mdbytes = md.digest(mdbytes);

        } catch (NoSuchAlgorithmException e) {
            throw new Error("No MD5 support in this VM.");
        }
        StringBuilder hexString = new StringBuilder();
        for (int i = 0; i < mdbytes.length; i++) {
            String hex = Integer.toHexString(mdbytes[i]);
            if (hex.length() == 1) {
                hexString.append('0');
                hexString.append(hex.charAt(hex.length() - 1));
            } else
                hexString.append(hex.substring(hex.length() - 2));
        }
        md5 = hexString.toString();

        return md5;
    }

    public static String getMD5(String s) {
        byte[] bytes;
        try {
            bytes = s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            bytes = s.getBytes();
        }
        char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
                'c', 'd', 'e', 'f'};
        try {
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            algorithm.update(bytes);
            byte messageDigest[] = algorithm.digest();

            char str[] = new char[16 * 2];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = messageDigest[i];
                str[k++] = digits[(byte0 >>> 4) & 0xf];
                str[k++] = digits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Bitmap getFromSD(String imagePath) {
        File imageFile = new File(Environment.getExternalStorageDirectory() + "/BelralioCardsImage/" + imagePath);
        imagePath = imageFile.getPath();
        return Utils.getResizedImage(imagePath, null, 70);
    }

    public static Bitmap getResizedImage(String img_path, byte[] data,
                                         int expectedWidth) {
        BitmapFactory.Options options = null;

        if (expectedWidth > 0) {
            BitmapFactory.Options optionsTmp = new BitmapFactory.Options();
            optionsTmp.inJustDecodeBounds = true;
            decode(img_path, data, optionsTmp);
            int width = optionsTmp.outWidth;

            // Halve the width (at most 10 times) until it is below twice the expected width
            int i = 1;
            for (int step = 0; step < 10 && width >= (expectedWidth * 2); step++) {
                width /= 2;
                i *= 2;
            }

            options = new BitmapFactory.Options();
            options.inSampleSize = i;
        }

        try {
            return decode(img_path, data, options);
        } catch (OutOfMemoryError e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
    }

    private static Bitmap decode(String imgPath, byte[] data,
                                 BitmapFactory.Options options) {
        Bitmap result = null;

        if (imgPath != null) {
            result = BitmapFactory.decodeFile(imgPath, options);
        } else if (data != null) {
            result = BitmapFactory.decodeByteArray(data, 0, data.length,
                    options);
        }

        return result;
    }

    public static void setPictureCard(String xImagePath, ImageView mImgLogo) {
        if (xImagePath != null && xImagePath.length() > 0) {
            Bitmap bmSrc = Utils.getFromSD(Utils.getMD5(xImagePath) + ".jpg");
            if (bmSrc != null) {
                mImgLogo.setImageBitmap(bmSrc);
            } else {
                mImgLogo.setTag(xImagePath);
                ImageLoader.getInstance().displayImage(
                        "https://www.loyaltycards.example" + xImagePath, mImgLogo);
            }
        }
    }

    public static void setPictureCard(String xImagePath, final ImageView mImgLogo, final ProgressBar p_loader, MyCard card) {
        if (xImagePath != null && xImagePath.length() > 0) {
            xImagePath = Utils.getMD5(xImagePath) + ".jpg";
            Bitmap bmSrc = Utils.getFromSD(xImagePath);
            if (bmSrc != null) {
                mImgLogo.setImageBitmap(bmSrc);
                mImgLogo.setVisibility(View.VISIBLE);
                p_loader.setVisibility(View.INVISIBLE);
            } else {
                mImgLogo.setTag(xImagePath);
                if (card.getImageMyCard().substring(0, 4).equals("/var")) {
                    xImagePath = "https://www.loyaltycards.example" + card.getImageMyCard();
                } else {
                    xImagePath = card.getImageMyCard();
                }
                ImageLoader.getInstance().displayImage(
                        xImagePath, mImgLogo, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {
                                view.setVisibility(View.INVISIBLE);
                                p_loader.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                                mImgLogo.setVisibility(View.VISIBLE);
                                mImgLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.carte_vide));
                                p_loader.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                view.setVisibility(View.VISIBLE);
                                p_loader.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
            }
        }else {
            mImgLogo.setVisibility(View.VISIBLE);
            mImgLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.carte_vide));
            p_loader.setVisibility(View.INVISIBLE);
        }
    }

    public static void setPictureMyCard(String xImagePath, final ImageView mImgLogo, final ProgressBar p_loader) {
        if (xImagePath != null && xImagePath.length() > 0) {
            xImagePath = Utils.getMD5(xImagePath) + ".jpg";
            Bitmap bmSrc = Utils.getFromSD(xImagePath);
            if (bmSrc != null) {
                mImgLogo.setImageBitmap(bmSrc);
                mImgLogo.setVisibility(View.VISIBLE);
                p_loader.setVisibility(View.INVISIBLE);
            } else {
                mImgLogo.setTag(xImagePath);
                xImagePath = "https://www.loyaltycards.example" + xImagePath;
                ImageLoader.getInstance().displayImage(
                        xImagePath, mImgLogo, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {
                                view.setVisibility(View.INVISIBLE);
                                p_loader.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                                mImgLogo.setVisibility(View.VISIBLE);
                                mImgLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.carte_vide));
                                p_loader.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                view.setVisibility(View.VISIBLE);
                                p_loader.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
            }
        }else {
            mImgLogo.setVisibility(View.VISIBLE);
            mImgLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.carte_vide));
            p_loader.setVisibility(View.INVISIBLE);
        }
    }

    public static void setPictureCard(String xImagePath, final ImageView mImgLogo, final ProgressBar p_loader) {
        if (xImagePath != null && xImagePath.length() > 0) {
            String filename = Utils.getMD5(xImagePath) + ".jpg";
            Bitmap bmSrc = Utils.getFromSD(filename);
            if (bmSrc != null) {
                mImgLogo.setImageBitmap(bmSrc);
                mImgLogo.setVisibility(View.VISIBLE);
                p_loader.setVisibility(View.INVISIBLE);
            } else {
                mImgLogo.setTag(xImagePath);
                ImageLoader.getInstance().displayImage(
                        "https://www.loyaltycards.example" + xImagePath, mImgLogo, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {
                                view.setVisibility(View.INVISIBLE);
                                p_loader.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                                mImgLogo.setVisibility(View.VISIBLE);
                                mImgLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.carte_vide));
                                p_loader.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                view.setVisibility(View.VISIBLE);
                                p_loader.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
            }
        }else {
            mImgLogo.setVisibility(View.VISIBLE);
            mImgLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.carte_vide));
            p_loader.setVisibility(View.INVISIBLE);
        }
    }

    public static Bitmap reverseImage(Bitmap source) {
        if (source == null) {
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(-90);
        return Bitmap.createBitmap(source, 0, 0, w, h, matrix, true);
    }

    public static String getBarcodeFormat(String barcodeFormat) {
        String result = "";

        if (barcodeFormat.contains("ean13") || barcodeFormat.contains("EAN_13")) {
            result = "ean_13";
        } else if (barcodeFormat.contains("ean8") || barcodeFormat.contains("EAN_8")) {
            result = "ean_8";
        } else if (barcodeFormat.contains("codabar") || barcodeFormat.contains("CODABAR")) {
            result = "codabar";
        } else if (barcodeFormat.contains("code128") || barcodeFormat.contains("CODE_128")) {
            result = "code_128";
        } else if (barcodeFormat.contains("code39") || barcodeFormat.contains("CODE_39") || barcodeFormat.equalsIgnoreCase("code_39")) {
            result = "code_39";
        } else if (barcodeFormat.contains("code93") || barcodeFormat.contains("CODE_93") || barcodeFormat.equalsIgnoreCase("code_93")) {
            result = "code93";
        } else if (barcodeFormat.contains("ITF") || barcodeFormat.equalsIgnoreCase("it25")) {
            result = "it_25";
        } else if (barcodeFormat.contains("id25")) {
            result = "id_25";
        } else if (barcodeFormat.contains("UPC_A") || barcodeFormat.contains("upca")) {
            result = "upc_a";
        } else if (barcodeFormat.contains("UPC_E") || barcodeFormat.contains("upce")) {
            result = "upc_e";
        } else if (barcodeFormat.contains("datamatrix") || barcodeFormat.contains("DATA_MATRIX")) {
            result = "datamatrix";
        } else if (barcodeFormat.contains("pdf417") || barcodeFormat.contains("PDF_417")) {
            result = "pdf_417";
        } else if (barcodeFormat.contains("qr") || barcodeFormat.contains("QR_CODE")) {
            result = "qr";
        } else if (barcodeFormat.contains("aztec") || barcodeFormat.contains("AZTEC")) {
            result = "aztec";
        } else {
            result = barcodeFormat;
        }

        return result;
    }

    public static String convertStreamToString(InputStream is) throws java.io.IOException {
        if (is != null) {
            Writer writer = new StringWriter();

            char[] buffer = new char[1024];
            try {
                Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } finally {
                is.close();
            }
            return writer.toString();
        } else {
            return "";
        }
    }

    public static String transformListToArrayWithBrackets(List<Integer> aListIds) {
        String idList = "";
        for (int myId : aListIds) {
            idList += myId + ",";
        }

        if (idList.length() != 0) {
            idList = idList.substring(0, idList.length() - 1);
            idList = "(" + idList + ")";
        } else {
            idList = "()";
        }

        return idList;
    }

    public static TabLayout.Tab createTab(LayoutInflater xInflater, TabLayout xTab, Context xContext, int xResString, int xValue, Typeface xfont) {
        TabLayout.Tab toReturn = xTab.newTab();

        View tabView = xInflater.inflate(R.layout.tab_element, null);

        TextView tabNumber = (TextView) tabView.findViewById(R.id.number);
        TextView tabTitle = (TextView) tabView.findViewById(com.facebook.R.id.text);

        tabNumber.setText(String.valueOf(xValue));
        tabTitle.setText(xContext.getResources().getString(xResString));
        tabTitle.setTypeface(xfont);

        toReturn.setCustomView(tabView);

        return toReturn;
    }

    public String getCurrentTime() {
        String currentTime = "";

        currentTime = ((Long) (System.currentTimeMillis() / 1000)).toString();
        return currentTime;
    }

    public static String getRefundStringSectionByState(String state, Activity activity) {
        String sectionText = "";
        Resources resources = activity.getResources();

        switch (state) {
            case "accepted":
            case "pending_payment":
            case "waiting_processing":
                sectionText = resources.getString(R.string.refund_state_accepted);
                break;
            case "refused":
                sectionText = resources.getString(R.string.refund_state_refused);
                break;
            case "failed":
            case "payment_refused":
                sectionText = resources.getString(R.string.refund_state_failed);
                break;
            case "payment_accepted":
            case "issued":
                sectionText = resources.getString(R.string.refund_state_issued);
                break;
            case "product_checked":
                sectionText = resources.getString(R.string.refund_state_product_checked);
                break;
            case "pending_treatment":
            case "ticket_data_analyser_pending":
            case "ticket_data_analyser_validated":
            case "ticket_data_analyser_rejected":
            case "ticket_data_analyser_warning":
            case "empty":
                sectionText = resources.getString(R.string.refund_state_sent);
                break;
            default:
                break;
        }

        return sectionText;
    }

    public static Map<Integer, Integer> getPositionAdMap(int numberAd) {
        Map<Integer, Integer> xPositionMap = new HashMap<>();

        switch (numberAd) {
            case 1:
                xPositionMap.put(1, 0);
                xPositionMap.put(3, 0);
                xPositionMap.put(5, 0);
                xPositionMap.put(7, 0);
                xPositionMap.put(9, 0);
                xPositionMap.put(11, 0);
                xPositionMap.put(13, 0);
                xPositionMap.put(15, 0);
                xPositionMap.put(17, 0);
                xPositionMap.put(19, 0);
                xPositionMap.put(21, 0);
                xPositionMap.put(23, 0);
                xPositionMap.put(25, 0);
                xPositionMap.put(27, 0);
                xPositionMap.put(29, 0);
                xPositionMap.put(30, 0);
                break;
            case 2:
                xPositionMap.put(1, 0);
                xPositionMap.put(3, 1);
                xPositionMap.put(5, 0);
                xPositionMap.put(7, 1);
                xPositionMap.put(9, 0);
                xPositionMap.put(11, 1);
                xPositionMap.put(13, 0);
                xPositionMap.put(15, 1);
                xPositionMap.put(17, 0);
                xPositionMap.put(19, 1);
                xPositionMap.put(21, 0);
                xPositionMap.put(23, 1);
                xPositionMap.put(25, 0);
                xPositionMap.put(27, 1);
                xPositionMap.put(29, 0);
                xPositionMap.put(30, 1);
                break;
            case 3:
                xPositionMap.put(1, 0);
                xPositionMap.put(3, 1);
                xPositionMap.put(5, 2);
                xPositionMap.put(7, 0);
                xPositionMap.put(9, 1);
                xPositionMap.put(11, 2);
                xPositionMap.put(13, 0);
                xPositionMap.put(15, 1);
                xPositionMap.put(17, 2);
                xPositionMap.put(19, 0);
                xPositionMap.put(21, 1);
                xPositionMap.put(23, 2);
                xPositionMap.put(25, 0);
                xPositionMap.put(27, 1);
                xPositionMap.put(29, 2);
                xPositionMap.put(30, 0);
                break;
            case 4:
                xPositionMap.put(1, 0);
                xPositionMap.put(3, 1);
                xPositionMap.put(5, 2);
                xPositionMap.put(7, 3);
                xPositionMap.put(9, 0);
                xPositionMap.put(11, 1);
                xPositionMap.put(13, 2);
                xPositionMap.put(15, 3);
                xPositionMap.put(17, 0);
                xPositionMap.put(19, 1);
                xPositionMap.put(21, 2);
                xPositionMap.put(23, 3);
                xPositionMap.put(25, 0);
                xPositionMap.put(27, 1);
                xPositionMap.put(29, 2);
                xPositionMap.put(30, 3);
                break;
            default:
                break;
        }

        return xPositionMap;
    }

    public String getAndroidDeviceId(Context p_context) {
        // Get the android_id
        String or_android_id = Settings.Secure.getString(p_context.getContentResolver(), Settings.Secure.ANDROID_ID);

        return or_android_id;
    }

    public static Typeface getMontserratTypeface(String p_weight) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-" + p_weight + ".ttf");
    }

    public static void setPictureCardWithGlide(final Context mContext, String xImagePath, final ImageView mImgLogo, final ProgressBar p_loader) {
        Glide.with(mContext)
                .load(xImagePath)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        p_loader.setVisibility(View.INVISIBLE);
                        mImgLogo.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        p_loader.setVisibility(View.INVISIBLE);
                        mImgLogo.setVisibility(View.VISIBLE);
                        return false;
                    }
                }).into(mImgLogo);
    }

    public static void setPictureCardWithGlideV7(final Context mContext, Card card, final ImageView mImgLogo, final ProgressBar p_loader) {
            Glide.with(mContext)
                    .load(card.getImgUrlCDN())
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            p_loader.setVisibility(View.INVISIBLE);
                            mImgLogo.setVisibility(View.VISIBLE);
                            Glide.with(mContext).load("https://api.loyaltycards.example/images/cards/:image_url".replace(":image_url", card.getImgUrl())).into(mImgLogo);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            p_loader.setVisibility(View.INVISIBLE);
                            mImgLogo.setVisibility(View.VISIBLE);
                            return false;
                        }
                    }).into(mImgLogo);
    }

    public static void setPictureCardWithGlideWithoutLoader(Context context, String xImagePath, final ImageView mImgLogo) {
        Glide.with(context)
                .load(xImagePath)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        mImgLogo.setVisibility(View.VISIBLE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        mImgLogo.setVisibility(View.VISIBLE);
                        return false;
                    }
                }).into(mImgLogo);
    }

    public static boolean checkMarionnaud(String m_ean, Card card) {

        if (m_ean.length() != 8) {
            return false;
        } else {
            String[] marionnaudRefsList = Constant.marionnaudIds.split(",");
            for (int i = 0; i < marionnaudRefsList.length; i++) {
                if (Integer.parseInt(marionnaudRefsList[i]) == card.getIdCardLegacy()) {
                    return true;
                }
            }

            return false;
        }
    }

    public static BatchHelper getBatchHelper(Activity activity) {
        return new BatchHelper(activity);
    }

    public static String getAppVersion(Context p_context) {
        String myVersion = "6.0";
        try {
            PackageInfo pInfo = p_context.getPackageManager().getPackageInfo(p_context.getPackageName(), 0);
            myVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return myVersion;
    }

    public static AsyncHttpClient processHeaderRequest(AsyncHttpClient client, Context context, SharedPreferences settings, boolean autoriztmainHeader) {
        if(autoriztmainHeader) {
            client.addHeader("Authorization", "Bearer " + settings.getString("access_token", "No token"));
        }
        LogUtils.debug("BELRALIO_WS", "X-Locale : " + settings.getString("locale","fr"));
        client.addHeader("X-Device", Utils.getXDevice(settings));
        client.addHeader("X-Locale", settings.getString("locale", "fr"));
        client.addHeader("X-Version", Utils.getAppVersion(context));
        client.addHeader("X-Client-Id", "YOUR_CLIENT_ID");
        client.addHeader("X-Client-Secret", "YOUR_CLIENT_SECRET");
        return client;
    }

    public static String getFacebookPageURL() {
        String FACEBOOK_URL = "https://fr-fr.facebook.com/loyaltycards/";
        String FACEBOOK_PAGE_ID = "YOUR_FACEBOOK_PAGE_ID";
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://page/" + FACEBOOK_PAGE_ID + "/";
            } else { //older versions of fb app
                return "fb://page/loyaltycards/";
            }
        } catch (PackageManager.NameNotFoundException e) {
            return FACEBOOK_URL; //normal web url
        }
    }

    public static String getTwitterPageURL() {
        String TWITTER_URL = "https://twitter.com/loyaltycards";
        String TWITTER_ID = "YOUR_TWITTER_USER_ID";

        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo("com.twitter.android", 0);
            return "twitter://user?user_id=" + TWITTER_ID;
        } catch (PackageManager.NameNotFoundException e) {
            return TWITTER_URL; //normal web url
        }
    }

    //Extract database
    public static void extractDB(Activity activity) {
        try {
            File sd = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            File data = Environment.getDataDirectory();

            if (sd.canWrite()) {
                String currentDBPath = "/data/com.belralio.novactive/databases/belralio.db";
                String backupDBPath = "belralio.db";
                File currentDB = new File(data, currentDBPath);
                File backupDB = new File(sd, backupDBPath);

                if (currentDB.exists()) {
                    try (FileChannel src = new FileInputStream(currentDB).getChannel();
                         FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                        dst.transferFrom(src, 0, src.size());
                    }
                    Toast.makeText(activity, "DB Exported!", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void setCardListOrderWay(int order, SharedPreferences settings) {
        SharedPreferences.Editor edit = settings.edit();
        edit.putInt("is_order_alpha", order);
        edit.apply();
    }

    public static int getCardListOrderWay(SharedPreferences settings) {
        try {
            settings.getInt("is_order_alpha", 1);
        } catch (Exception e) {
            settings.edit().remove("is_order_alpha").apply();
            settings.edit().putInt("is_order_alpha", 1).apply();
        }
        return settings.getInt("is_order_alpha", 1);
    }

    public static void setDealListOrderBy(int order, SharedPreferences settings) {
        SharedPreferences.Editor edit = settings.edit();
        edit.putInt("deal_list_order_by", order);
        edit.apply();
    }

    public static int getDealListOrderBy(SharedPreferences settings) {
        return settings.getInt("deal_list_order_by", 1);
    }

    public static void setDealListOrderIcon(int order, SharedPreferences settings) {
        SharedPreferences.Editor edit = settings.edit();
        edit.putInt("deal_list_order_by_icon", order);
        edit.apply();
    }

    public static int getDealListOrderIcon(SharedPreferences settings) {
        return settings.getInt("deal_list_order_by_icon", R.drawable.ic_sort_custom_vector);
    }

    public static void setDealListOrderWay(String order_way, SharedPreferences settings) {
        SharedPreferences.Editor edit = settings.edit();
        edit.putString("deal_list_order_way", order_way);
        edit.apply();
    }

    public static String getDealListOrderWay(SharedPreferences settings) {
        return settings.getString("deal_list_order_way", "desc");
    }

    public static List<MyCardRow> sortCardListByOrderWay(List<MyCardRow> myCards, int orderWay) {
        List<MyCard> listCards = new ArrayList<>();

        //Convert to Card list
        for (int i = 0; i < myCards.size(); i++) {
            if (myCards.get(i) instanceof MyCard) {
                listCards.add((MyCard) myCards.get(i));
            }
        }

        myCards.clear();

        switch (orderWay) {
            case 2:
                Collections.sort(listCards, new Comparator<MyCard>() {
                    public int compare(MyCard card1, MyCard card2) {
                        String val1 = card1.getEnseignNameMyCard().trim().toLowerCase();
                        String val2 = card2.getEnseignNameMyCard().trim().toLowerCase();
                        return val1.compareTo(val2);
                    }
                });
                break;
            case 3:
                Collections.sort(listCards, new Comparator<MyCard>() {
                    public int compare(MyCard card1, MyCard card2) {
                        //Inverted order because we are looking for get most visualisation
                        return card2.getNb_views() - card1.getNb_views();
                    }
                });
                break;
            default:
                break;
        }

        //Reconstruct card list with ad
        for (int i = 0; i < listCards.size(); i++) {
            if (i == 0 || i == 4 || i == 6 ) {
                myCards.add(new AdRow());
            }
            myCards.add(listCards.get(i));
        }

        return myCards;
    }

    public static Location getMyLastPosition(Activity activity) {
        FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);

        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fusedLocationProviderClient.getLastLocation().addOnSuccessListener(activity, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {
                    if (location != null) {
                        BelralioActivity.myLocation = location;
                    }
                }
            });
        }

        return BelralioActivity.myLocation;
    }

    public static boolean isInstalledForThirtyDays(Context context) {
        boolean isValide = false;
        SharedPreferences settings = context.getSharedPreferences("userData", Context.MODE_PRIVATE);
        try {
            long belralioCreationDeviceDate = Long.parseLong(Utils.getTimeStampFromWsDateV7Static(Objects.requireNonNull(settings.getString("belralio_device_creation_date", ""))));
            long now = new Date().getTime();
            long diff = now - belralioCreationDeviceDate * 1000;

            long days = TimeUnit.MILLISECONDS.toDays(diff);
            if (days >= 30) {
                return true;
            }
        } catch (Exception e) {
            LogUtils.debug("DEBUG_PUB", e.getMessage());
            e.printStackTrace();
        }
        return isValide;
    }


    //Update all widgets
    public static void updateAppWidget(Context context){
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, MyCardsWidgetProvider.class));
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.grid_view);
    }

    //Update all widgets and refresh the datas
    public static void updateAppWidgetProvider(Context context) {
        try{
            Intent intent = new Intent(context, MyCardsWidgetProvider.class);
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName thisWidget = new ComponentName(context, MyCardsWidgetProvider.class);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            context.sendBroadcast(intent);
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    //Get or set up new device id
    public static String getXDevice(SharedPreferences sharedPreferences){
        String device_id = sharedPreferences.getString("device_id", "no_device");
        try {
            if (device_id != null && device_id.equals("no_device")) {
                final SharedPreferences.Editor settingsEditor = sharedPreferences.edit();
                FirebaseInstallations.getInstance().getId().addOnSuccessListener(new OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String id) {
                        settingsEditor.putString("device_id", id);
                        settingsEditor.apply();
                    }
                });
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return device_id;
    }

    public void printDifference(String timeStamp) {

    }

    public static Context getContext() {
        return context;
    }

    public static void setBrightness(Activity activity, int intValue) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(activity)) {
                LogUtils.debug("DEBUG_BRIGTNESS",String.valueOf(intValue));
                Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, intValue);
            }
        }
    }

    public static void setTrustCertificate(AsyncHttpClient client){
        try {
            // The device's certificate authorities decide which servers are trusted.
            KeyStore clientKeyStore = KeyStore.getInstance("AndroidCAStore");
            clientKeyStore.load(null, null);
            SSLSocketFactory sslSocketFactory = new SSLSocketFactory(clientKeyStore);
            sslSocketFactory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            client.setSSLSocketFactory(sslSocketFactory);
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

    public static String getConnectionType() {
        if (haveInternetConnection()) {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return "Wifi";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        return "GPRS";
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        return "Edge";
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "4G";
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return "5G";
                    default:
                        return "No Data";
                }
            } else {
                return "No Data";
            }
        }
        return "No Data";
    }

    public static String computeHash(String str) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.reset();

        byte[] hash = digest.digest(str.getBytes(StandardCharsets.UTF_8));

        StringBuilder hexString = new StringBuilder();

        for (int i = 0; i < hash.length; i++) {

            String hex = Integer.toHexString(0xFF & hash[i]);

            if (hex.length() == 1) {
                hexString.append('0');
            }

            hexString.append(hex);
        }

        return hexString.toString();
    }

    public static String getGenderByInt(int genderInt) {
        if (genderInt == 2) {
            return "female";
        } else if (genderInt == 1){
            return "male";
        }else{
            return "";
        }
    }

    public static int getSpinnerPositionByIdCountry(int idCountry) {
        if (idCountry == 21)
            return 1;
        if (idCountry == 1)
            return 13;
        if (idCountry == 2)
            return 19;
        if (idCountry == 3)
            return 21;
        if (idCountry == 4)
            return 3;
        if (idCountry == 5)
            return 2;
        if (idCountry == 6)
            return 9;
        if (idCountry == 7)
            return 5;
        if (idCountry == 8)
            return 10;
        if (idCountry == 9)
            return 11;
        if (idCountry == 10)
            return 12;
        if (idCountry == 11)
            return 14;
        if (idCountry == 12)
            return 16;
        if (idCountry == 13)
            return 17;
        if (idCountry == 14)
            return 7;
        if (idCountry == 15)
            return 4;
        if (idCountry == 16)
            return 20;
        if (idCountry == 17)
            return 6;
        if (idCountry == 18)
            return 18;
        if (idCountry == 19)
            return 15;
        if (idCountry == 20)
            return 8;

        return 0;
    }

    private static class TrackingTaskParams {

        String tag;
        String referenceToCard;
        SharedPreferences settings;

        TrackingTaskParams(String tag, String referenceToCard, SharedPreferences settings) {
            this.tag = tag;
            this.referenceToCard = referenceToCard;
            this.settings = settings;
        }
    }
}
