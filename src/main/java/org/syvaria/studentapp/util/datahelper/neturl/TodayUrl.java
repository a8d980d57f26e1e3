/*
 * Builds the daka endpoint URLs by string concatenation, putting studentid and day into the path
 * as given. For example, id 12 gives a path ending in student/12/daka/dates.
 */
package org.syvaria.studentapp.util.datahelper.neturl;

public class TodayUrl {
    public static String getCalUrl(int studentid) {
        return "http://app.example/ApiService/party/student/" + studentid + "/daka/dates";
    }

    public static String getCardsUrl(int studentid, String day) {
        return "http://app.example/ApiService/party/student/" + studentid + "/day/" + day + "/daka/records";
    }
}
