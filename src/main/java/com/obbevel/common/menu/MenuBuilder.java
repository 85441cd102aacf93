/*
 * Fills a Menu with eight or nine items in group 0. Each item has a fixed id, a string and an
 * icon, and its order value comes from a running counter, so items appear in call order. Item 308
 * is added only in the free version when trackToggle is true.
 */
package com.obbevel.common.menu;

import android.view.Menu;

import com.obbevel.common.MenuIcons;
import com.obbevel.common.ObbevelActivity;
import com.obbevel.common.Strings;

public final class MenuBuilder {

	// Item 308 is optional; when it is added, the items after it move down one place.
	public static void addMenuItems(Menu m, boolean trackToggle) {
		// Order follows the counter, not the id, so 304 is placed before 303. Without 308 the
		// orders run from 0 to 7; with it they run from 0 to 8.
		int sn = 0;
		m.add(0, 300, sn++, Strings.menuItem300)
				.setIcon(MenuIcons.menuItem300);
		if (!ObbevelActivity.isPaidVersion && trackToggle) {
			m.add(0, 308, sn++, Strings.menuItem308).setIcon(MenuIcons.menuItem308);
		}
		m.add(0, 301, sn++, Strings.menuItem301).setIcon(MenuIcons.menuItem301);
		m.add(0, 302, sn++, Strings.menuItem302).setIcon(MenuIcons.menuItem302);
		m.add(0, 304, sn++, Strings.menuItem304).setIcon(MenuIcons.menuItem304);
		m.add(0, 303, sn++, Strings.menuItem303).setIcon(MenuIcons.menuItem303);
		m.add(0, 305, sn++, Strings.menuItem305).setIcon(MenuIcons.menuItem305);
		m.add(0, 306, sn++, Strings.menuItem306).setIcon(MenuIcons.menuItem306);
		m.add(0, 307, sn++, Strings.menuItem307).setIcon(MenuIcons.menuItem307);
	}
}
