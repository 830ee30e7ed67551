/*
 * Robolectric tests of the notice list and the attachment download screen against the stub server.
 * openNotices goes through MainActivity to the list holding the two seeded notices, and a notice
 * with an attachment starts ProcessDownActivity with the file URL and name as extras. Tapping an
 * attachment downloads it under MY_ATTACH and then shows a popup to open or send it. A name that
 * would leave MY_ATTACH, or a file the server lacks, must leave no file and no popup.
 */
package com.calrira.base.app.mylocation.home;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.PopupWindow;

import com.calrira.base.app.mylocation.AppTestCase;
import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.utill.SDCardUtils;
import com.calrira.base.app.mylocation.view.xlistview.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class NoticeTest extends AppTestCase {

    /**
     * These are the exact contents the stub server serves for rules.txt, compared after the
     * download.
     */
    private static final String RULES = "考勤制度\n1. 上班时间 09:00，下班时间 18:00。\n2. 在公司 wifi 下打卡，外出时用定位打卡。\n";

    /** Logs in, taps MainActivity's top-left button and waits for the notice list. */
    private NoticeActivity openNotices() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, loginAndGetNext("manager")).setup().get();
        main.findViewById(R.id.layout_topbar_btn_left).performClick();
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), intent.getComponent().getClassName());
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
        XListView list = notices.findViewById(R.id.xlist_notice);
        waitFor(() -> list.getAdapter().getCount() == 4); // header, two notices, footer
        // Idling once more lets the list lay out its rows before children are read.
        idle();
        return notices;
    }

    private ProcessDownActivity openAttachments(Intent intent) {
        ProcessDownActivity down = Robolectric.buildActivity(ProcessDownActivity.class, intent).setup().get();
        // Idling lets the attachment list lay out its rows before they are read.
        idle();
        return down;
    }

    private PopupWindow waitForPopup() throws Exception {
        // Before any popup has been shown, getLatestPopupWindow returns null, so that case is
        // checked first.
        waitFor(() -> shadowOf(app()).getLatestPopupWindow() != null
                && shadowOf(app()).getLatestPopupWindow().isShowing());
        return shadowOf(app()).getLatestPopupWindow();
    }

    @Test
    public void seededNoticesListedWithAttachmentMark() throws Exception {
        NoticeActivity notices = openNotices();
        XListView list = notices.findViewById(R.id.xlist_notice);
        // Child 0 is the header, so the two notices sit at children 1 and 2.
        View first = list.getChildAt(1), second = list.getChildAt(2);
        assertEquals("公司通知", text(first, R.id.tv_title));
        assertEquals("2024-05-06 09:30", text(first, R.id.textView));
        assertEquals("考勤制度调整", text(first, R.id.tv_content_title));
        assertTrue(text(first, R.id.tv_content).contains("上班时间为 09:00"));
        // The content is shown with its HTML tags removed.
        assertFalse(text(first, R.id.tv_content).contains("<b>"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_fujian).getVisibility());
        assertEquals("外勤签到功能上线", text(second, R.id.tv_content_title));
        assertEquals(View.GONE, second.findViewById(R.id.img_fujian).getVisibility());

        // a notice without attachments opens nothing
        second.performClick();
        idle();
        assertNull(shadowOf(notices).getNextStartedActivity());

        // load more finds no further page and keeps the list; refresh reloads the first page
        list.mFooterView.performClick();
        idle();
        waitFor(() -> text(list.mFooterView, R.id.xlistview_footer_text).equals(notices.getString(R.string.xlistview_footer_normal)));
        assertEquals(4, list.getAdapter().getCount());
        // A refresh through the header reloads page one without adding any rows.
        list.findViewById(R.id.xlistview_header_text).performClick();
        waitFor(() -> text(list, R.id.xlistview_header_text).equals(notices.getString(R.string.xlistview_header_normal)));
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void tappedAttachmentDownloadedWholeThenOpenedOrSent() throws Exception {
        // The txt mapping is registered so the open intent can carry text/plain.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
        NoticeActivity notices = openNotices();
        ((XListView) notices.findViewById(R.id.xlist_notice)).getChildAt(1).performClick();
        idle();
        Intent intent = shadowOf(notices).getNextStartedActivity();
        assertEquals(ProcessDownActivity.class.getName(), intent.getComponent().getClassName());
        // The attachment URL is the server URL with "oa/" replaced by "files/rules.txt".
        assertEquals(server.url().replace("oa/", "files/rules.txt"), intent.getStringExtra("attIDs"));

        ProcessDownActivity down = openAttachments(intent);
        XListView list = down.findViewById(R.id.xlist_view_down);
        // The list holds a header, the one attachment and a footer, so position 1 is the file.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("rules.txt", text(list.getChildAt(1), R.id.tv_down_name));
        shadowOf(list).performItemClick(1);
        PopupWindow popup = waitForPopup();
        File file = new File(SDCardUtils.getSDCardPath() + "MY_ATTACH", "rules.txt");
        // The popup appears only after the whole file is on disk with exactly these contents.
        assertEquals(RULES, new String(Files.readAllBytes(file.toPath()), UTF_8));

        // The left button opens the file with a view intent typed from its extension.
        popup.getContentView().findViewById(R.id.layout_btn_left).performClick();
        Intent view = shadowOf(down).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        assertTrue(view.getData().toString().endsWith("/MY_ATTACH/rules.txt"));

        // The right button sends the file through a chooser wrapping a send intent, and it closes
        // the popup.
        popup.getContentView().findViewById(R.id.layout_btn_right).performClick();
        Intent chooser = shadowOf(down).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(file.getPath(), send.<android.net.Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath());
        assertFalse(popup.isShowing());
    }

    @Test
    public void nameLeavingAttachFolderOrMissingFileDownloadsNothing() throws Exception {
        // as NoticeActivity hands on a notice whose attachment name climbs out of MY_ATTACH
        ProcessDownActivity down = openAttachments(new Intent(app(), ProcessDownActivity.class)
                .putExtra("attIDs", server.url().replace("oa/", "files/rules.txt")).putExtra("attNames", "../rules.txt"));
        XListView list = down.findViewById(R.id.xlist_view_down);
        assertEquals("../rules.txt", text(list.getChildAt(1), R.id.tv_down_name));
        shadowOf(list).performItemClick(1);
        // No download dialog is left showing after the tap.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Thread.sleep(500); // time a download would have taken
        idle();
        assertNull(shadowOf(app()).getLatestPopupWindow());
        // No file appears at the SD card root, where this name would have led.
        assertFalse(new File(SDCardUtils.getSDCardPath(), "rules.txt").exists());

        // a file the server doesn't have: the dialog closes and the user is told
        down = openAttachments(new Intent(app(), ProcessDownActivity.class)
                .putExtra("attIDs", server.url().replace("oa/", "files/gone.txt")).putExtra("attNames", "gone.txt"));
        shadowOf((XListView) down.findViewById(R.id.xlist_view_down)).performItemClick(1);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(SDCardUtils.getSDCardPath() + "MY_ATTACH", "gone.txt").exists());
        assertNull(shadowOf(app()).getLatestPopupWindow());
    }
}
