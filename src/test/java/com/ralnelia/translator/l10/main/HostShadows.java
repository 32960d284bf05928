package com.ralnelia.translator.l10.main;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host fixes that let Robolectric on SDK 35 run ActivityGroup and TabActivity screens as Android
 * does: embedded activities start, know their parent, and tabs are the real TabHost's.
 */
public class HostShadows {

	/** LocalActivityManager asks this with a null system context. */
	@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
	public static class SandboxAuthority {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}

	/**
	 * getParent() is the real parent of an embedded activity, its finish() is handed to that
	 * parent's finishFromChild, and removeDialog dismisses, all as Activity does.
	 */
	@Implements(Activity.class)
	public static class EmbeddedActivity extends ShadowActivity {
		@RealObject
		Activity real;

		@Implementation
		@Override
		protected Activity getParent() {
			return ReflectionHelpers.getField(real, "mParent");
		}

		@Implementation
		@Override
		protected void finish() {
			super.finish();
			if (getParent() != null)
				getParent().finishFromChild(real);
		}

		/** As Activity.removeDialog, the dialog is dismissed too. */
		@Implementation
		@Override
		protected void removeDialog(int id) {
			if (getDialogById(id) != null)
				getDialogById(id).dismiss();
			super.removeDialog(id);
		}
	}

	@Implements(ActivityGroup.class)
	public static class Group extends EmbeddedActivity {
	}

	@Implements(TabActivity.class)
	public static class Tabs extends EmbeddedActivity {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
