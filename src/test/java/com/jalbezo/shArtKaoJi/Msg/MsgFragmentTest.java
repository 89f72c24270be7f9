/*
 * Tests the 消息 tab. Unbound, it shows no messages and links to MyContact. After a candidate is
 * bound through the 我的 tab, the list holds 4 messages, and loading more adds a fifth as page 2.
 */
package com.jalbezo.shArtKaoJi.Msg;

import com.jalbezo.kaojishanghai.R;
import com.jalbezo.shArtKaoJi.MainActivity;
import com.jalbezo.shArtKaoJi.My.MyContact;
import com.jalbezo.shArtKaoJi.My.MyPagesTest;

import org.junit.Test;

import kernel.base.BaseFragment;
import kernel.base.BaseView;
import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MsgFragmentTest extends AppTest {

    /**
     * Reads the list state from the fragment in homeFrameLayout, so 消息 must be the tab on screen.
     */
    private BaseView msgPage() {
        return ((BaseFragment) ((MainActivity) phone.current()).getSupportFragmentManager()
                .findFragmentById(R.id.homeFrameLayout)).pageViewModel;
    }

    @Test
    public void emptyThenPagedMessagesAndContactLink() {
        phone.launch().waitMs(2100);
        phone.tap("消息");
        assertTrue(screen(), screen().contains("暂无消息"));
        phone.tap("联系考办");
        assertEquals(MyContact.class, phone.current().getClass());
        phone.back();

        // Binding goes through the 我的 tab, so 消息 is tapped again afterwards.
        MyPagesTest.bindByCard(phone, "张小明", "310101201001011234");
        phone.tap("消息");
        assertEquals(4, msgPage().pageListView.getAdapter().getItemCount());
        assertTrue(screen(), screen().contains("钢琴 三级 报名成功"));
        assertTrue(screen(), screen().contains("2024-05-10"));
        // Triggers load more directly and waits 1500 ms for the reply before counting the rows.
        msgPage().pageRefreshLayout.autoLoadMore();
        phone.waitMs(1500);
        assertEquals(5, msgPage().pageListView.getAdapter().getItemCount());
        assertEquals(2, msgPage().curPage);
    }
}
