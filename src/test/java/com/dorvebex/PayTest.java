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

import app.cache.net.page.PayAgent;
import app.sdk.bridge.AdDispatcher;

/**
 * Pay through the game activity: the purchase answers come back as PayResultCallUnity messages and fill the pay lists.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private ActivityController<UnityGameActivity> controller;

    private UnityGameActivity game;

    @Before
    public void start() {
        UnityPlayer.sentMessages.clear();
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        game = controller.get();
    }

    @After
    public void unpaid() {
        MiCommplatform.paid = false;
        controller.pause().stop().destroy();
    }

    /** The last message to the game, after the main thread has run what it holds. */
    private String lastMessage() {
        ShadowLooper.idleMainLooper();
        assertTrue(UnityPlayer.sentMessages.size() > 0);
        return UnityPlayer.sentMessages.get(UnityPlayer.sentMessages.size() - 1).message;
    }

    /** Waits (up to 10 s) until the game has had count messages from background work. */
    private void awaitMessages(int count) throws InterruptedException {
        for (int i = 0; i < 200 && UnityPlayer.sentMessages.size() < count; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void unpaidPurchaseLeavesListsEmpty() {
        game.orderPay(1);
        String failed = 600 + HexDecryptUtils.decrypt(new byte[]{}, 175) + "pay_1";
        assertTrue(lastMessage().startsWith(failed));
        assertEquals(0, game.GetPayList().length);
        assertEquals(0, game.GetLostTradeIdList().length);
    }

    @Test
    public void paidPurchaseFillsListsThenClears() {
        MiCommplatform.paid = true;
        game.orderPay(2);
        lastMessage();
        assertArrayEquals(new int[]{3000}, game.GetPayList());
        String trade = game.GetLostTradeIdList()[0];
        String tradeInfo = game.GetLostTradeInfoList()[0];
        assertTrue(tradeInfo.endsWith("pay_2"));
        game.ClearPayList(3000);
        game.ClearTradeIdList(trade);
        game.ClearTradeInfoList(tradeInfo);
        assertEquals(0, game.GetPayList().length);
        assertEquals(0, game.GetLostTradeIdList().length);
        assertEquals(0, game.GetLostTradeInfoList().length);
    }

    @Test
    public void paidOrderIsResentUntilConsumedWithTheSwitchOn() {
        MiCommplatform.paid = true;
        game.orderPay(1);
        String paid = lastMessage();
        String tradeId = paid.substring(paid.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 46)) + 3);
        assertEquals("", game.consumePayOrder(tradeId));
        int before = UnityPlayer.sentMessages.size();
        game.replenishmentPayOrder();
        lastMessage();
        assertTrue(UnityPlayer.sentMessages.subList(before, UnityPlayer.sentMessages.size()).toString().contains(paid));
        game.setConsumeOrderSwitch(true);
        assertTrue(game.consumePayOrder(tradeId).contains(tradeId));
        assertEquals("", game.consumePayOrder(tradeId));
        int sent = UnityPlayer.sentMessages.size();
        game.replenishmentPayOrder();
        ShadowLooper.idleMainLooper();
        for (UnityPlayer.Message m : UnityPlayer.sentMessages.subList(sent, UnityPlayer.sentMessages.size())) {
            assertTrue(!m.message.contains(tradeId));
        }
        game.setConsumeOrderSwitch(false);
    }

    @Test
    public void closingTheChoiceDialogAnswersCancelled() {
        game.orderPayWithType(600, 1, 13, "pay_1");
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context context = dialog.getContext();
        int close = context.getResources().getIdentifier("h192", "b132", context.getPackageName());
        dialog.findViewById(close).performClick();
        String cancelled = 600 + HexDecryptUtils.decrypt(new byte[]{}, 189) + "pay_1";
        assertTrue(lastMessage().startsWith(cancelled));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void lostOrderFromServerFillsListsUntilDelivered() throws Exception {
        PayServer.start();
        PayServer.add("o7", "t7", 3000, "pay_2");
        game.getLostOrderData();
        awaitMessages(1);
        assertArrayEquals(new int[]{3000}, game.GetPayList());
        game.getUnshippedOrderListInThread();
        awaitMessages(2);
        assertTrue(lastMessage().contains("o7"));
        game.updateOrderState("o7");
        for (int i = 0; i < 100 && !game.getUnshippedOrderList().equals("[]"); i++) {
            Thread.sleep(50);
        }
        assertEquals("[]", game.getUnshippedOrderList());
    }

    @Test
    public void channelNotReadyAnswersMinusTwo() {
        PayChannel ready = PayAgent.getInstance2().findChannelByType(13);
        PayAgent.getInstance2().notifyChannelInit(new DefaultPayChannel());
        try {
            game.orderPayWithType(600, 1, 13, "pay_1");
            String failed = 600 + HexDecryptUtils.decrypt(new byte[]{}, 175) + "pay_1";
            assertTrue(lastMessage().startsWith(failed));
            assertEquals(-2, AdDispatcher.getInstance().getChargeStatus());
        } finally {
            PayAgent.getInstance2().notifyChannelInit(ready);
        }
    }
}
