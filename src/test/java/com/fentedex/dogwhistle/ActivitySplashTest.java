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
		System.out.println("splash started " + started.getComponent().getClassName());
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

		AppStart.splash();
		List<Choice> choices = DbUtils.create(RuntimeEnvironment.getApplication()).findAll(Choice.class);
		assertEquals(4, choices.size());
		for (int i = 0; i < 4; i++) {
			assertEquals(Choice.defaultHz[i], choices.get(i).getRate());
			assertEquals(Choice.icons[i], choices.get(i).getBitmapName());
		}
	}
}
