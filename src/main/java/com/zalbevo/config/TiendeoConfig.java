/*
 * Endpoint and key constants for the catalogue API. The base URL can be overridden by the
 * belralio.tiendeo.url system property.
 */
package com.zalbevo.config;

public class TiendeoConfig {

    public static final String BASE_URL = System.getProperty("belralio.tiendeo.url", "https://governor.tiendeo.com/");
    public static final String CONSUMER_KEY = "YOUR_TIENDEO_CONSUMER_KEY";
    public static final String CONSUMER_SECRET = "YOUR_TIENDEO_CONSUMER_SECRET";
    public static final String APIKEY_BASE64 = "YOUR_TIENDEO_APIKEY_BASE64";
    /**
     * Built once when the class loads, so changing the property afterwards does not affect this
     * URL.
     */
    public static final String TOKEN_POST_URL = BASE_URL + "token";
    public static final String CATALOG_GET_URL = BASE_URL + "pro/fr/basic/v1/_api/v1/Offers/Catalogs/";

    public static final String WEBVIEW_URL = "https://www.tiendeo.fr/_launchviewer?id={catalog_id}&origen=fidallapp";
    public static final String IMG_URL = "https://static0.tiendeo.fr/images/tiendas/{tienda0}/catalogos/{catalog_id}/paginas/mid/00001.jpg";

}
