/*
 * Stand-in for the phone's launcher and touchscreen. Under Robolectric it starts the backend
 * stand-in, opens the screen that the manifest names MAIN/LAUNCHER, plays the steps of the file
 * named by -Dsteps (one a line) and prints what a person would see after each:
 *   mvn -B test -Dtest=Phone -Dsteps=FILE
 * Steps: "type ID TEXT", "tap ID [N]" (the N-th shown view with that id, list rows counted, from 1),
 * "pick ID N" (spinner position N, from 0), "dialog TEXT" (the dialog's button), "back".
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.util.comman;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Phone {

	public Backend backend;
	/** The open screens, the top one last. */
	private final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();
	private final Map<Activity, Integer> requestCodes = new HashMap<Activity, Integer>();
	private Activity resumed;
	private int toasts;

	@Test
	public void play() throws Exception {
		start();
		System.out.println(screen());
		String steps = System.getProperty("steps");
		if (steps != null)
			for (String line : Files.readAllLines(Paths.get(steps)))
				if (!line.trim().isEmpty()) {
					System.out.println("> " + line.trim());
					step(line.trim());
					System.out.println(screen());
				}
		backend.stop();
	}

	/** Starts the backend stand-in and a new app process, and opens the launcher screen. */
	public void start() throws Exception {
		backend = new Backend();
		backend.start();
		// Robolectric keeps the app's classes between tests: clear what a new process would not hold
		Field settings = com.app.util.Settings.class.getDeclaredField("store");
		settings.setAccessible(true);
		settings.set(null, null);
		comman.stack.clear();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		launch();
	}

	/** Taps the app's icon: opens the screen that the manifest names MAIN/LAUNCHER. */
	public void launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
		settle();
	}

	public void step(String line) throws Exception {
		String[] word = line.split(" ", 3);
		switch (word[0]) {
		case "type":
			((TextView) find(word[1], 1)).setText(word.length > 2 ? word[2] : "");
			break;
		case "tap":
			find(word[1], word.length > 2 ? Integer.parseInt(word[2]) : 1).performClick();
			break;
		case "pick":
			((AdapterView<?>) find(word[1], 1)).setSelection(Integer.parseInt(word[2]));
			break;
		case "dialog":
			String text = line.substring(7);
			for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL }) {
				Button button = dialog().getButton(which);
				if (button != null && button.getText().toString().equals(text)) {
					button.performClick();
					settle();
					return;
				}
			}
			throw new IllegalArgumentException("no dialog button " + text);
		case "back":
			// Back goes straight to the top screen even while a dialog shows, unlike a phone,
			// where the showing dialog takes the back key first.
			top().onBackPressed();
			break;
		default:
			throw new IllegalArgumentException("unknown step " + line);
		}
		settle();
	}

	public Activity top() {
		return screens.get(screens.size() - 1).get();
	}

	/** The alert dialog showing over the top screen, or null. */
	public AlertDialog dialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			Context context = shown.get(i).getContext();
			while (!(context instanceof Activity) && context instanceof ContextWrapper)
				context = ((ContextWrapper) context).getBaseContext();
			if (shown.get(i).isShowing() && context == top() && shown.get(i) instanceof AlertDialog)
				return (AlertDialog) shown.get(i);
		}
		return null;
	}

	/** The n-th shown view (from 1) with that id name on the top screen, list rows counted. */
	public View find(String id, int n) {
		for (View view : shown(top().getWindow().getDecorView(), new ArrayList<View>()))
			if (name(view).equals(id) && --n == 0)
				return view;
		throw new IllegalArgumentException("no view " + id + " shown on " + top().getClass().getSimpleName());
	}

	/** What a person sees: the screen, its views with ids and their text, a dialog, a new toast. */
	public String screen() {
		if (screens.isEmpty())
			return "== (the app has closed)\n";
		StringBuilder out = new StringBuilder("== " + top().getClass().getSimpleName() + "\n");
		for (View view : shown(top().getWindow().getDecorView(), new ArrayList<View>())) {
			out.append("  ").append(name(view)).append(": ");
			if (view instanceof TextView)
				out.append(((TextView) view).getText()).append(view.isEnabled() ? "" : " (locked)");
			else if (view instanceof ImageView)
				out.append(image(((ImageView) view).getDrawable()));
			else if (view instanceof AdapterView)
				out.append(((AdapterView<?>) view).getCount()).append(" rows, selected ")
						.append(((AdapterView<?>) view).getSelectedItemPosition());
			out.append("\n");
		}
		AlertDialog dialog = dialog();
		if (dialog != null) {
			out.append("  dialog: ").append(shadowOf(dialog).getTitle()).append(" | ").append(shadowOf(dialog).getMessage());
			for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL })
				if (dialog.getButton(which) != null && dialog.getButton(which).getVisibility() == View.VISIBLE)
					out.append(" [").append(dialog.getButton(which).getText()).append("]");
			out.append("\n");
		}
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			out.append("  toast: ").append(ShadowToast.getTextOfLatestToast()).append("\n");
		}
		return out.toString();
	}

	private static String image(Drawable drawable) {
		if (drawable == null)
			return "(none)";
		int resId = shadowOf(drawable).getCreatedFromResId();
		return resId > 0 ? "image " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(resId) : "image";
	}

	private static String name(View view) {
		return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
	}

	/** Shown views with ids in screen order; a list or spinner stands for itself, then each row. */
	private static List<View> shown(View view, List<View> out) {
		if (view.getVisibility() != View.VISIBLE)
			return out;
		if (view.getId() > 0 && view.getId() >>> 24 == 0x7f)
			out.add(view);
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getCount(); i++) {
				int child = i - list.getFirstVisiblePosition();
				shown(child >= 0 && child < list.getChildCount() ? list.getChildAt(child)
						: list.getAdapter().getView(i, null, list), out);
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				shown(((ViewGroup) view).getChildAt(i), out);
		}
		return out;
	}

	/**
	 * Lets the app run until it is idle: answers handed on, images delivered, started screens
	 * opened, finished screens closed with their result handed to the screen below, which resumes.
	 */
	public void settle() throws Exception {
		for (boolean changed = true; changed && !screens.isEmpty();) {
			shadowOf(Looper.getMainLooper()).idle();
			long end = System.currentTimeMillis() + 5000;
			while (missingImage(top().getWindow().getDecorView()) && System.currentTimeMillis() < end) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			}
			changed = false;
			Activity any = top();
			for (int i = screens.size() - 1; i >= 0; i--) {
				Activity closing = screens.get(i).get();
				if (!closing.isFinishing())
					continue;
				ActivityController<? extends Activity> controller = screens.remove(i);
				if (closing == resumed)
					controller.pause();
				controller.stop().destroy();
				int requestCode = requestCodes.remove(closing);
				// The result goes to the screen just below the closing one, unlike Android, which
				// hands it to the screen that asked for it.
				if (requestCode >= 0 && i > 0)
					shadowOf(screens.get(i - 1).get()).callOnActivityResult(requestCode,
							shadowOf(closing).getResultCode(), shadowOf(closing).getResultIntent());
				changed = true;
			}
			List<IntentForResult> started = new ArrayList<IntentForResult>();
			// Only screens started by the screen that was on top are opened; a start from any
			// other screen is ignored here, unlike Android.
			for (IntentForResult next; (next = shadowOf(any).getNextStartedActivityForResult()) != null;)
				started.add(0, next);
			for (IntentForResult next : started)
				open(next.intent, next.requestCode);
			if (!screens.isEmpty() && top() != resumed) {
				screens.get(screens.size() - 1).resume();
				resumed = top();
			}
			changed |= !started.isEmpty();
		}
	}

	private void open(Intent intent, int requestCode) throws ClassNotFoundException {
		for (ActivityController<? extends Activity> controller : screens)
			if (controller.get() == resumed)
				controller.pause();
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
		screens.add(controller);
		requestCodes.put(controller.get(), requestCode);
		resumed = controller.get();
	}

	private static boolean missingImage(View view) {
		if (view instanceof ImageView && view.isShown() && ((ImageView) view).getDrawable() == null)
			return true;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (missingImage(((ViewGroup) view).getChildAt(i)))
					return true;
		return false;
	}
}
