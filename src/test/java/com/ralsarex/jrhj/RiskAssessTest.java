/*
 * Runs the risk quiz in Robolectric against the test server, and follows its result page either
 * through the face check or to the product pages. answer waits for the quiz's answer list to load,
 * clicks one answer per question, and polls the quiz for the result page it starts. The app's
 * new-procedure flag picks the result screen: with it set the quiz opens RiskAssessResultActivity,
 * and in these tests without it, the old result screen. The server stores the level it computes on
 * the logged-in user, so the tests read it back from there. The face check is driven by passing
 * started intents and results between activities by hand.
 */
package com.ralsarex.jrhj;

import static com.ralsarex.jrhj.AssetsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.megvii.livenesslib.LivenessActivity;
import com.ralsarex.finance.activity.FaceAssessmentActivity;
import com.ralsarex.finance.activity.GushouTicketPayActivity;
import com.ralsarex.finance.activity.RiskAssessQuizActivity;
import com.ralsarex.finance.activity.RiskAssessResultActivity;
import com.ralsarex.finance.activity.RiskAssessResultOldActivity;
import com.ralsarex.finance.activity.RiskAssessmentActivity;
import com.ralsarex.hjb.VehicleApp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.server.State;

/**
 * The risk quiz, its result kept for the user, and the face check before a new quiz.
 */
public class RiskAssessTest extends StandInTest {

    /** Answers the quiz (answer index per question) and returns the result screen's intent. */
    static Intent answer(RiskAssessQuizActivity quiz, int... choices) {
        // The answers come from the server, so the list has no adapter until that reply is handled
        // on the main looper.
        ListView answers = (ListView) quiz.findViewById(R.id.lv_answers);
        await(() -> answers.getAdapter() != null);
        for (int choice : choices) {
            // Each click answers the current question and moves on; choice is the row position
            // within that question's answers.
            answers.performItemClick(null, choice, 0);
        }
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so the returned intent is the only record
        // the caller gets of the result page.
        await(() -> (next[0] = shadowOf(quiz).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void lowLevelLeadsThroughTheFaceCheckToANewQuiz() {
        State.User user = logIn("13900600011", "pw611");
        // With this flag set, the quiz opens RiskAssessResultActivity instead of the old result
        // screen.
        VehicleApp.getInstance().setUserNewProcedure(true);
        RiskAssessQuizActivity quiz = start(RiskAssessQuizActivity.class, new Intent().putExtra("id", "G1001"));
        // Choosing the first answer to each question yields 保守型 here, and the server saves level
        // "1" for the user.
        Intent resultIntent = answer(quiz, 0, 0, 0, 0, 0);
        assertEquals(RiskAssessResultActivity.class.getName(), resultIntent.getComponent().getClassName());
        RiskAssessResultActivity result = start(RiskAssessResultActivity.class, resultIntent);
        await(() -> "保守型".equals(text(result, R.id.tv_type)));
        assertEquals("1", user.riskLevel);

        // 保守型不够买固收：先做人脸识别
        result.findViewById(R.id.btn_complete).performClick();
        // Level "1" is too low for product G1001, so completing leads to the face assessment
        // rather than the purchase page.
        Intent faceIntent = shadowOf(result).getNextStartedActivity();
        assertEquals(FaceAssessmentActivity.class.getName(), faceIntent.getComponent().getClassName());
        FaceAssessmentActivity face = start(FaceAssessmentActivity.class, faceIntent);
        face.findViewById(R.id.btn_next).performClick();
        Intent livenessIntent = shadowOf(face).getNextStartedActivityForResult().intent;
        LivenessActivity liveness = start(LivenessActivity.class, livenessIntent);
        // The liveness page asks the camera for a photo; the test answers with a 64×64 bitmap in
        // the "data" extra, the key image-capture results use for their thumbnail.
        Intent camera = shadowOf(liveness).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        shadowOf(liveness).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertEquals(Activity.RESULT_OK, shadowOf(liveness).getResultCode());

        // Empties the face page's queue of earlier starts, so the poll below sees only what
        // follows the liveness result.
        while (shadowOf(face).getNextStartedActivity() != null) { // 先前启动的页面（相机等）
        }
        // Hands the liveness page's own result intent back to the face page, as the finished child
        // activity would.
        shadowOf(face).receiveResult(livenessIntent, Activity.RESULT_OK, shadowOf(liveness).getResultIntent());
        Intent[] next = new Intent[1];
        // The face page reports success and starts a new quiz for the same product only after its
        // upload is answered, hence the polling.
        await(() -> (next[0] = shadowOf(face).getNextStartedActivity()) != null);
        assertEquals(RiskAssessQuizActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("风评成功", ShadowToast.getTextOfLatestToast());

        // 重新答题够了等级：完成打开这个产品的购买页
        RiskAssessResultActivity again = start(RiskAssessResultActivity.class,
                answer(start(RiskAssessQuizActivity.class, next[0]), 1, 1, 1, 1, 1));
        // All-second answers give 稳健型, enough for the product, so completing now opens its
        // purchase page.
        await(() -> "稳健型".equals(text(again, R.id.tv_type)));
        again.findViewById(R.id.btn_complete).performClick();
        // peek leaves the intent queued so that nextStarted can still read and consume it.
        await(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(GushouTicketPayActivity.class.getName(), nextStarted(again));
    }

    @Test
    public void otherAnswersGiveAnotherLevelAndPreviousReplacesAnAnswer() {
        State.User user = logIn("13900600012", "pw612");
        // A saved level is set beforehand; the assertion below shows the new quiz result replaces
        // it.
        user.riskLevel = "1";
        RiskAssessQuizActivity quiz = start(RiskAssessQuizActivity.class, new Intent());
        ListView answers = (ListView) quiz.findViewById(R.id.lv_answers);
        await(() -> answers.getAdapter() != null);
        // One click moves to question 2; previous goes back to question 1, where the previous
        // button is hidden but still takes space.
        answers.performItemClick(null, 0, 0);
        assertTrue(text(quiz, R.id.tv_question).startsWith("2."));
        quiz.findViewById(R.id.tv_previous).performClick();
        assertTrue(text(quiz, R.id.tv_question).startsWith("1."));
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.tv_previous).getVisibility());

        // Starting again from question 1, these answers replace the first answer; all fourth
        // options give 进取型 and level "5".
        Intent resultIntent = answer(quiz, 3, 3, 3, 3, 3);
        assertEquals(RiskAssessResultOldActivity.class.getName(), resultIntent.getComponent().getClassName());
        RiskAssessResultOldActivity result = start(RiskAssessResultOldActivity.class, resultIntent);
        await(() -> "进取型".equals(text(result, R.id.tv_type)));
        assertEquals("5", user.riskLevel);
    }

    @Test
    public void oldFlowWithoutFaceCheckSendsTheUserToTheCounter() {
        // The new-procedure flag is not set, so the quiz opens the old result screen.
        logIn("13900600013", "pw613");
        RiskAssessResultOldActivity result = start(RiskAssessResultOldActivity.class,
                answer(start(RiskAssessQuizActivity.class, new Intent().putExtra("id", "G1001")), 0, 1, 0, 1, 0));
        await(() -> "保守型".equals(text(result, R.id.tv_type)));
        result.findViewById(R.id.btn_complete).performClick();
        // For a low level, the old result page passes the product id on to the explanation page.
        Intent explainIntent = shadowOf(result).getNextStartedActivity();
        assertEquals("G1001", explainIntent.getStringExtra("id"));
        RiskAssessmentActivity explain = start(RiskAssessmentActivity.class, explainIntent);
        assertEquals("首次购买示例金融理财", text(explain, R.id.tv_line1));
        assertEquals("查看其它理财产品", text(explain, R.id.btn_buy));
        // The explanation's button, labelled to look at other products, just closes the page.
        explain.findViewById(R.id.btn_buy).performClick();
        assertTrue(explain.isFinishing());
    }

    @Test
    public void failedLivenessCheckUploadsNothing() {
        logIn("13900600014", "pw614");
        FaceAssessmentActivity face = start(FaceAssessmentActivity.class, new Intent());
        face.findViewById(R.id.btn_next).performClick();
        Intent livenessIntent = shadowOf(face).getNextStartedActivityForResult().intent;
        // The result JSON carries liveness_detection_failed's resource id as its resultcode, which
        // the face page treats as a failed check.
        shadowOf(face).receiveResult(livenessIntent, Activity.RESULT_OK,
                new Intent().putExtra("result", "{\"resultcode\":" + R.string.liveness_detection_failed + "}"));
        assertEquals("风评失败,请重新风评", ShadowToast.getTextOfLatestToast());
        // Moves the clock 1000 ms so that anything the face page posts after the failure has run.
        advance(1000);
        // Only the liveness start is queued, and nothing follows it.
        assertEquals(LivenessActivity.class.getName(), nextStarted(face));
        assertNull(nextStarted(face));
    }
}
