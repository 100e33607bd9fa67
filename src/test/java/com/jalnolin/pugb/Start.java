package com.jalnolin.pugb;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the bank stand-in on its port from the settings, then LaunchScreen as the
 * launcher opens it on a phone (permissions granted, a device id, not rooted). Prints the screen's
 * texts, saves its picture as target/launch-screen.png, then taps Login (INIT and checkIMEI).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRootBeer.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Phone phone = new Phone(8787);
        try {
            LaunchScreen launch = phone.launch(LaunchScreen.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
            View root = launch.getWindow().getDecorView().getRootView();
            System.out.println("LaunchScreen shows: " + Phone.texts(root));
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            try (OutputStream out = new FileOutputStream("target/launch-screen.png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture saved as target/launch-screen.png");
            Phone.click(launch, R.id.login);
            Intent next = Phone.waitForStart(launch);
            System.out.println("Login tapped: INIT and checkIMEI done, the app opens " + (next == null ? "nothing" : next.getComponent().getShortClassName()));
        } finally {
            phone.stop();
        }
    }
}
