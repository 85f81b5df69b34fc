/*
 * Runs purchases through UnityGameActivity under Robolectric and checks the messages it sends to
 * Unity together with its pay, lost trade id and trade info lists. Each test gets a freshly built
 * activity and an empty UnityPlayer.sentMessages; paid flows set MiCommplatform.paid, which is
 * reset after every test along with the activity's lifecycle. Results arrive from background work,
 * so awaitMessage polls the main looper and the message list until a message with the expected
 * prefix appears. Tests that change PayAgent's default type or a channel put the old value back in
 * a finally block.
 */
package com.dorvebex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.or.pay.DefaultPayChannel;
import com.pay.channel.PayChannel;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.cache.net.page.PayAgent;
import app.sdk.bridge.AdDispatcher;

/**
 * Pay through the game activity: the purchase answers come back as PayResultCallUnity messages and fill the pay lists.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * Kept so the activity can be paused, stopped and destroyed after each test.
     */
    private ActivityController<UnityGameActivity> controller;

    private UnityGameActivity game;

    @Before
    public void start() {
        // Cleared before building, so messages sent during startup are in the list too.
        UnityPlayer.sentMessages.clear();
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        game = controller.get();
    }

    @After
    public void unpaid() {
        // The flag is static, so it must be reset or the next test would start paid.
        MiCommplatform.paid = false;
        // Finishes the lifecycle so each test's activity is destroyed before the next one is
        // built.
        controller.pause().stop().destroy();
    }

    /** The newest message to the game that starts with start, waiting (up to 10 s) for background work. */
    private String awaitMessage(String start) throws InterruptedException {
        // 200 rounds with a 50 ms sleep give about 10 s.
        for (int i = 0; i < 200; i++) {
            // Idling first delivers what background threads posted to the main thread before the
            // list is searched.
            ShadowLooper.idleMainLooper();
            List<String> texts = sentTexts();
            // Newest first, so after repeated purchases the latest matching message is returned.
            for (int j = texts.size() - 1; j >= 0; j--) {
                if (texts.get(j).startsWith(start)) {
                    return texts.get(j);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no message " + start + " in " + sentTexts());
    }

    private static List<String> sentTexts() {
        List<String> texts = new ArrayList<>();
        // The copy is made while holding the list's lock, so callers can search it without holding
        // the lock.
        synchronized (UnityPlayer.sentMessages) {
            for (UnityPlayer.Message m : UnityPlayer.sentMessages) {
                texts.add(m.message);
            }
        }
        return texts;
    }

    @Test
    public void feeQueriesReadTheChannelsFeeFiles() {
        // Reads the fee files bundled with the app: pay_3 exists, pay_9 doesn't, and an unknown
        // type such as 99 answers "".
        assertTrue(game.isPayReady());
        assertEquals(106, game.getDefaultPayType());
        assertTrue(game.getDefaultFeeInfo().contains("pay_3"));
        assertTrue(game.getFeeItemByTypeAndId(2, 13).contains("3000"));
        assertTrue(game.isBillingPointExist("pay_3"));
        assertTrue(!game.isBillingPointExist("pay_9"));
        assertEquals("", game.getFeeInfoByType(99));
    }

    @Test
    public void unpaidPurchaseLeavesListsEmpty() throws Exception {
        game.orderPay(1);
        // The expected message is the price, then a decrypted marker, then the billing point.
        awaitMessage(600 + HexDecryptUtils.decrypt(new byte[]{}, 175) + "pay_1");
        assertEquals(0, game.GetPayList().length);
        assertEquals(0, game.GetLostTradeIdList().length);
    }

    @Test
    public void paidPurchaseFillsListsThenClears() throws Exception {
        // Must be set before orderPay for the purchase to count as paid.
        MiCommplatform.paid = true;
        game.orderPay(2);
        awaitMessage(3000 + Base64DecryptUtils.decrypt(new byte[]{}, 38) + "pay_2");
        // Price 3000 for pay_2 appears once in the pay list.
        assertArrayEquals(new int[]{3000}, game.GetPayList());
        String trade = game.GetLostTradeIdList()[0];
        String tradeInfo = game.GetLostTradeInfoList()[0];
        assertTrue(tradeInfo.endsWith("pay_2"));
        // The three lists are separate, so each entry is cleared on its own.
        game.ClearPayList(3000);
        game.ClearTradeIdList(trade);
        game.ClearTradeInfoList(tradeInfo);
        assertEquals(0, game.GetPayList().length);
        assertEquals(0, game.GetLostTradeIdList().length);
        assertEquals(0, game.GetLostTradeInfoList().length);
    }

    @Test
    public void paidOrderIsResentUntilConsumedWithTheSwitchOn() throws Exception {
        MiCommplatform.paid = true;
        game.orderPay(1);
        String prefix = 600 + Base64DecryptUtils.decrypt(new byte[]{}, 38) + "pay_1";
        String paid = awaitMessage(prefix);
        // The trade id starts three characters after where the second marker is found, searching
        // only past the prefix.
        String tradeId = paid.substring(paid.indexOf(Base64DecryptUtils.decrypt(new byte[]{}, 46), prefix.length()) + 3);
        assertEquals("", game.consumePayOrder(tradeId));
        // How often the paid message was sent by the purchase alone, used as the baseline.
        int once = Collections.frequency(sentTexts(), paid);
        game.replenishmentPayOrder();
        ShadowLooper.idleMainLooper();
        // With the switch off, consuming records nothing, so replenishment sends the paid message
        // once more and the count doubles.
        assertEquals(2 * once, Collections.frequency(sentTexts(), paid));
        game.setConsumeOrderSwitch(true);
        // With the switch on, the first consume answers text with the trade id and a second
        // answers "", and the count stays the same after replenishment.
        assertTrue(game.consumePayOrder(tradeId).contains(tradeId));
        assertEquals("", game.consumePayOrder(tradeId));
        game.replenishmentPayOrder();
        ShadowLooper.idleMainLooper();
        assertEquals(2 * once, Collections.frequency(sentTexts(), paid));
        // Turned off again so later tests start with the switch off.
        game.setConsumeOrderSwitch(false);
    }

    @Test
    public void closingTheChoiceDialogAnswersCancelled() throws Exception {
        game.orderPayWithType(600, 1, 13, "pay_1");
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context context = dialog.getContext();
        // The close button is found by its resource name h192 of type b132 in the app's package.
        int close = context.getResources().getIdentifier("h192", "b132", context.getPackageName());
        dialog.findViewById(close).performClick();
        awaitMessage(600 + HexDecryptUtils.decrypt(new byte[]{}, 189) + "pay_1");
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void orderWithARatioShowsTheChoiceDialog() {
        // The old default type is saved here and restored in finally; 13 is used for this order.
        int type = PayAgent.getInstance2().defaultPayType;
        PayAgent.getInstance2().defaultPayType = 13;
        try {
            HashMap<String, String> order = new HashMap<>();
            order.put("h78", "600");
            order.put("b247", "0.5");   // the ratio the dialog's percent badge shows
            game.orderPay(order);
            ShadowLooper.idleMainLooper();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            PayAgent.getInstance2().defaultPayType = type;
        }
    }

    @Test
    public void lostOrderFromServerFillsListsUntilDelivered() throws Exception {
        // start only builds the server once, so calling it again here is harmless; o7 stays in the
        // static table for later tests.
        PayServer.start();
        PayServer.add("o7", "t7", 3000, "pay_2");
        // lost returns every state-1 order, so o7 comes back as a message with its price 3000 and
        // id.
        game.getLostOrderData();
        awaitMessage(3000 + Base64DecryptUtils.decrypt(new byte[]{}, 38) + "o7");
        assertArrayEquals(new int[]{3000}, game.GetPayList());
        game.getUnshippedOrderListInThread();
        awaitMessage(HexDecryptUtils.decrypt(new byte[]{}, 92) + "o7");
        // update sets o7 to state 2; the loop polls for up to 100 x 50 ms, about 5 s, until the
        // unshipped list is "[]".
        game.updateOrderState("o7");
        for (int i = 0; i < 100 && !game.getUnshippedOrderList().equals("[]"); i++) {
            Thread.sleep(50);
        }
        assertEquals("[]", game.getUnshippedOrderList());
    }

    @Test
    public void channelNotReadyAnswersMinusTwo() throws Exception {
        // The channel for type 13 is saved and a DefaultPayChannel takes its place until the
        // finally block puts it back.
        PayChannel ready = PayAgent.getInstance2().findChannelByType(13);
        PayAgent.getInstance2().notifyChannelInit(new DefaultPayChannel());
        try {
            game.orderPayWithType(600, 1, 13, "pay_1");
            awaitMessage(600 + HexDecryptUtils.decrypt(new byte[]{}, 175) + "pay_1");
            // The charge status is read after the failure message has arrived.
            assertEquals(-2, AdDispatcher.getInstance().getChargeStatus());
        } finally {
            PayAgent.getInstance2().notifyChannelInit(ready);
        }
    }
}
