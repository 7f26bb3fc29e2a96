/*
 * Checks the first start: the splash seeds the database with the four preset choices, each with
 * its icon at the same index, and then launches MainActivity. A second splash run follows, and the
 * table must still hold exactly four rows, so seeding happens only once.
 */
package com.fentedex.dogwhistle;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.lidroid.xutils.DbUtils;
import com.fentedex.dogwhistle.domain.Choice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {

	@Test
	public void firstStartSeedsChoicesThenOpensMain() throws Exception {
		Intent started = AppStart.splash();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		MainActivity main = AppStart.main(started).get();
		// Printed for the test log only; nothing is asserted on it.
		System.out.println("The splash opened " + main.getLocalClassName() + ": "
				+ main.petNameView.getText() + ", " + main.selectedChoice.getRate() + " Hz");

		// A second launch on the same database.
		AppStart.splash();
		DbUtils dbUtils = DbUtils.create(RuntimeEnvironment.getApplication());
		List<Choice> choices = dbUtils.findAll(Choice.class);
		dbUtils.close();
		assertEquals(4, choices.size());
		for (int i = 0; i < 4; i++) {
			assertEquals(Choice.defaultHz[i], choices.get(i).getRate());
			assertEquals(Choice.icons[i], choices.get(i).getBitmapName());
		}
	}
}
