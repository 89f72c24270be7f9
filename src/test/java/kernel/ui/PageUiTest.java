/*
 * Checks that PageUi nests views as they are registered: each add call names a parent bound, and
 * setPageView places the recorded tree into the given page.
 */
package kernel.ui;

import android.content.Context;
import android.widget.ScrollView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import support.AppTest;

import static org.junit.Assert.assertSame;

public class PageUiTest extends AppTest {

    @Test
    public void childrenOfLinearLayoutsGoIntoThem() {
        Context context = RuntimeEnvironment.getApplication();
        PageUi ui = new PageUi();
        UiLinearLayout row = new UiLinearLayout(context);
        // pageUiBoundRoot is the top of the tree, and a layout's own pageUiBound is passed to put
        // a view inside that layout.
        ui.addLinearLayout(ui.pageUiBoundRoot, row, 750, 200);
        UiLinearLayout cell = new UiLinearLayout(context);
        ui.addLinearLayout(row.pageUiBound, cell, 300, 100);
        UiLabel label = new UiLabel(context);
        ui.addLabel(cell.pageUiBound, label, 100, 50);
        ScrollView page = new ScrollView(context);

        // After setPageView each view's parent is checked, from the page down to the label three
        // levels deep.
        ui.setPageView(page);
        assertSame(page, row.getParent());
        assertSame(row, cell.getParent());
        assertSame(cell, label.getParent());
    }
}
