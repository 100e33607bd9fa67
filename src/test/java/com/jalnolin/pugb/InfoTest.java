/*
 * Opens the information screens reachable from the launch screen before login, and the feedback
 * form after login. tap launches a new LaunchScreen and clicks the parent of the given label,
 * since the parent is what handles the click. page reads the URL most recently loaded into a
 * screen's WebView, which is how the web-backed screens are checked. The offline test marks the
 * active network as disconnected before tapping.
 */
package com.jalnolin.pugb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import com.brilavex.service.ContactUs;
import com.jalnolin.bankpgm.ComplainFeedback;
import com.jalnolin.bankpgm.FAQMain;
import com.jalnolin.bankpgm.Offers;
import com.jalnolin.bankpgm.OffersMain;
import com.mobile.banking.MenuService;

/** Contact us, offers, FAQ and bank products before login; feedback and complaints after it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRootBeer.class)
public class InfoTest extends RegisteredPhoneTest {

    LaunchScreen tap(int label) {
        LaunchScreen launch = phone.launch(LaunchScreen.class, new Intent());
        ((View) launch.findViewById(label).getParent()).performClick();
        Phone.idle();
        return launch;
    }

    static String page(android.app.Activity screen) {
        // Works only on screens that have a WebView with id webview.
        return Shadows.shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void contactUsShowsTheBanksContacts() {
        LaunchScreen launch = tap(R.id.text2);
        ContactUs contacts = phone.follow(launch, ContactUs.class);
        List<List<String>> rows = AccountsTest.rows(contacts, R.id.gridView1);
        assertEquals(List.of(List.of("Head Office, Patna"), List.of("ho@pugb.example.in"), List.of("Customer Care (toll free)"),
                List.of("care@pugb.example.in"), List.of("1800-180-0001")), rows);
    }

    @Test
    public void offersOpenTheirPage() {
        LaunchScreen launch = tap(R.id.text3);
        Offers offers = phone.follow(launch, Offers.class);
        // The offers screen stays open after loading its list.
        assertTrue(!offers.isFinishing());
        ListView list = offers.findViewById(R.id.list_slidermenuacc);
        assertEquals(2, list.getAdapter().getCount());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Senior citizens: 0.5% more on fixed deposits", Phone.texts(second).get(0));
        // Clicking the second offer opens its own page under the primary URL.
        list.performItemClick(second, 1, 1);
        OffersMain page = phone.follow(offers, OffersMain.class);
        assertEquals(app.session.AppConfig.primaryUrl + "offers/seniorfd.html", page(page));
    }

    @Test
    public void faqAndBankProductsOpenTheBanksPages() {
        LaunchScreen launch = tap(R.id.text4);
        assertEquals(app.session.AppConfig.websiteUrl + "faqsuco.jsp", page(phone.follow(launch, FAQMain.class)));
        ((View) launch.findViewById(R.id.text6).getParent()).performClick();
        assertEquals(app.session.AppConfig.websiteUrl + "bnkprods.jsp", page(phone.follow(launch, FAQMain.class)));
    }

    @Test
    public void contactUsWithoutConnectionSaysSo() {
        LaunchScreen launch = phone.launch(LaunchScreen.class, new Intent());
        // Only the active network's status is changed, to DISCONNECTED, before the tap.
        Shadows.shadowOf(((android.net.ConnectivityManager) launch.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo())
                .setConnectionStatus(android.net.NetworkInfo.State.DISCONNECTED);
        ((View) launch.findViewById(R.id.text2).getParent()).performClick();
        Phone.idle();
        assertEquals("Couldn't connect to server,Cannot Proceed", Phone.message());
    }

    @Test
    public void feedbackFromTheRequestsMenu() {
        MainActivity main = phone.login("1234");
        Phone.click(main, R.id.txt_request);
        MenuService menu = phone.follow(main, MenuService.class);
        Phone.tapMenu(menu, "Feedback and Complaints");
        ComplainFeedback feedback = phone.follow(menu, ComplainFeedback.class);
        assertEquals("Feedback and Complaints", LoginTest.text(feedback, R.id.ProgramId));
        Phone.click(feedback, R.id.btnSend);
        // Sending without a subject chosen or text typed gives this dialog.
        assertEquals("Remaks Cannot Proceed", Phone.message());
        ((android.widget.Spinner) feedback.findViewById(R.id.subjectSpinner)).setSelection(1);
        Phone.type(feedback, R.id.editSubject, "The ATM at Station Road is out of cash");
        Phone.click(feedback, R.id.btnSend);
        assertEquals("Thanks for your FeedBack", Phone.message());
        org.json.simple.JSONObject sent = (org.json.simple.JSONObject) phone.bank.feedback("PUGB1001").get(0);
        // Spinner position 1 is stored as type "2".
        assertEquals("2", sent.get("type"));
        assertEquals("The ATM at Station Road is out of cash", sent.get("message"));
    }
}
