/*
 * Tests the stored logins that UserInstance keeps in Hawk storage through binding, switching and
 * logging out. bangDing adds a login and makes it current, and binding the same user again adds no
 * second entry. qieHuan changes only the current login, and out removes the current one and
 * returns the next.
 */
package ptool.tool;

import com.orhanobut.hawk.Hawk;

import org.junit.Test;

import java.util.Map;

import support.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UserInstanceTest extends AppTest {

    @Test
    public void storedLoginsAcrossBindSwitchAndLogout() {
        UserInstance.bangDing("sess=a", "kaosheng01", "123456");
        UserInstance.bangDing("sess=b", "kaosheng02", "654321");
        UserInstance.bangDing("sess=c", "kaosheng01", "123456");
        // Three binds of two users leave two entries, and the last bind's cookie is current both
        // in the static field and in storage.
        assertEquals(2, UserInstance.getUserLoginList().size());
        assertEquals("sess=c", UserInstance.cookie);
        assertEquals("sess=c", Hawk.get("cookie"));
        assertEquals("kaosheng01", UserInstance.getInstance.getLoginInfo().get("username"));

        // 切换：当前登录换人，已存的登录不变
        UserInstance.qieHuan("sess=d", "kaosheng02", "654321");
        assertEquals("sess=d", Hawk.get("cookie"));
        assertEquals("654321", UserInstance.getInstance.getLoginInfo().get("pwd"));
        assertEquals(2, UserInstance.getUserLoginList().size());

        // 退出：去掉当前的，交回剩下的第一个
        Map<String, String> next = UserInstance.getInstance.out();
        // The first login left in the list is returned.
        assertEquals("kaosheng01", next.get("username"));
        assertEquals(1, UserInstance.getUserLoginList().size());
        assertEquals("kaosheng01", UserInstance.getUserLoginList().get(0).get("username"));
        // Switching to the remaining login makes it current, so the next out removes the last
        // entry.
        UserInstance.qieHuan("sess=e", "kaosheng01", "123456");

        // 退出最后一个：什么都不留
        assertTrue(UserInstance.getInstance.out().isEmpty());
        assertTrue(UserInstance.getUserLoginList().isEmpty());
        // With no login left, the list and cookie keys are removed from storage rather than stored
        // empty.
        assertFalse(Hawk.contains("userLoginInfo"));
        assertFalse(Hawk.contains("cookie"));
        // Switching with empty values sets an empty cookie and still leaves no cookie key in
        // storage.
        UserInstance.qieHuan("", "", "");
        assertEquals("", UserInstance.cookie);
        assertFalse(Hawk.contains("cookie"));
    }
}
