/*
 * Holds two server endpoint URLs in static fields and returns them through static getters.
 * UrlAccessor offers the same two URLs as instance methods that delegate to those getters.
 */
package app.countdown;

public final class ApiUrls {
    private static String generateChecksumUrl = "https://api.example/StarWar_Api/starWarApi/production/add_new/generateChecksum.php";
    private static String gkUrl = "https://api.example/StarWar_Api/starWarApi/production/add_new/gk.php";



    /**
     * Because UrlAccessor's constructor is private, instances can only be made inside ApiUrls, and
     * this is the one it makes.
     */
    public static final UrlAccessor instance = new UrlAccessor();

    public static final String getGkUrl() {
        return gkUrl;
    }

    public static final String getChecksumUrl() {
        return generateChecksumUrl;
    }

    public final static class UrlAccessor {

        private UrlAccessor() {}

        public final String getChecksumUrl() {
            return ApiUrls.getChecksumUrl();
        }
        public final String getGkUrl() {
            return ApiUrls.getGkUrl();
        }
    }

}
