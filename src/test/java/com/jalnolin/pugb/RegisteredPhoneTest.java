package com.jalnolin.pugb;

import org.junit.After;
import org.junit.Before;

/** A phone registered before (device DEVICE-0001) and the bank stand-in it talks to. */
public abstract class RegisteredPhoneTest {

    Phone phone;

    @Before
    public void setUp() throws Exception {
        phone = new Phone(0);
        phone.deviceId("DEVICE-0001");
    }

    @After
    public void tearDown() {
        phone.stop();
    }
}
