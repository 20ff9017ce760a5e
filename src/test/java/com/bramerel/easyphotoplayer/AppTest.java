package com.bramerel.easyphotoplayer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Each test runs the app afresh, with its files and the thumbnail cache in its own folder. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void resetApp() throws Exception {
		Host.reset(tmp.newFolder("cache"));
	}
}
