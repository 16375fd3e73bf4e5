/*
 * Serves three Flutter method channels from one class, choosing the branch by kind and casting
 * owner to the matching channel object. The text-input branch reads and updates the fields of the
 * editing plugin reached through the channel's b.delegate: the client target, the autofill
 * manager, the stored rect and the soft keyboard. The localization and process-text branches each
 * forward a small set of method names to the channel's b and reply with the result. Each branch
 * returns without replying when its channel's b is null. The RequestCallback methods form a
 * separate path that wraps a query result in an ApiResult and passes its map to a storage object
 * two owners away.
 */
package app.nim.converters;

import D.u0_2;

import app.adapter.ClientAdapter;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.InputMethodManager;

import channels.EditingState;
import channels.InputConfiguration;

import com.netease.nimlib.sdk.RequestCallback;

import compat.ClientTarget;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Method-call handler whose behaviour depends on kind: 1 serves localization, 2 serves
 * process-text and every other value serves text input. The RequestCallback methods expect owner
 * to be another PlatformMethodHandler whose own owner is the storage b_2 that gets the reply.
 */
public final class PlatformMethodHandler implements MethodChannel.MethodCallHandler, RequestCallback {
    /**
     * For onMethodCall this is the channel object matching kind. For the callbacks it is the
     * intermediate handler. It is public and non-final, so it can be assigned after the
     * no-argument constructor.
     */
    public Object owner;
    /**
     * Fixed at construction and read only by onMethodCall to pick the branch.
     */
    public final int kind;

    @Override
    public final void onSuccess(Object queryResult) {
        // The query result must be a List, or the cast throws before any reply is sent.
        List resultList = (List) queryResult;
        PlatformMethodHandler platformMethodHandler = (PlatformMethodHandler) owner;
        // The ApiResult gets code 0, the list as data, no message, and an M4.a_2 built over the
        // same list. Its toMap() is what the storage's a receives.
        ApiResult result = new ApiResult(0, resultList, null, new M4.a_2(resultList, 5), 4);
        ((com.it_nomads.fluttersecurestorage.b_2) platformMethodHandler.owner).a(result.toMap());
    }

    @Override
    public final void onFailed(int code) {
        // Uses the same two-step owner chain as onSuccess, so the same cast rules apply.
        PlatformMethodHandler platformMethodHandler = (PlatformMethodHandler) owner;
        // Failure is reported as code -1 with only a message, and the SDK error code is not
        // included.
        ApiResult result = new ApiResult(-1, null, "query message fail", null, 10);
        ((com.it_nomads.fluttersecurestorage.b_2) platformMethodHandler.owner).a(result.toMap());
    }

    @Override
    public final void onException(Throwable exception) {
        PlatformMethodHandler platformMethodHandler = (PlatformMethodHandler) owner;
        // String concatenation uses the throwable's toString(), so the message looks like "query
        // message exception java.lang.IllegalStateException: ..." followed by the throwable's own
        // message.
        ApiResult result = new ApiResult(-1, null, "query message exception " + exception, null, 10);
        ((com.it_nomads.fluttersecurestorage.b_2) platformMethodHandler.owner).a(result.toMap());
    }

    /**
     * Kind 4 is not 1 or 2, so calls land in the default text-input branch. owner stays null until
     * it is assigned.
     */
    public PlatformMethodHandler() {
        this.kind = 4;
    }

    public PlatformMethodHandler(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onMethodCall(MethodCall methodCall, MethodChannel.Result methodResult) {
        // owner is cast to a different channel type in each branch, so kind must match
        // the object passed to the constructor.
        switch (kind) {
            // Handles kind 4 and every kind other than 1 and 2, with owner treated as the
            // text-input channel.
            default: {
                u4.D_2 textInputChannel = (u4.D_2) owner;
                if (textInputChannel.b != null) {
                    String method = methodCall.method;
                    Object arguments = methodCall.arguments;
                    switch (method) {
                        case "TextInput.requestAutofill": {
                            io.flutter.plugin.editing.i_2 plugin = (io.flutter.plugin.editing.i_2) textInputChannel.b.delegate;
                            View view = plugin.a;
                            // Autofill is only reported on API 26 and above, and only when both
                            // plugin.c (the AutofillManager) and plugin.g are set. Otherwise the
                            // call still succeeds without doing anything.
                            if (Build.VERSION.SDK_INT >= 26 && plugin.c != null && plugin.g != null) {
                                String autofillId = plugin.f.autofill.uniqueIdentifier;
                                int[] location = new int[2];
                                view.getLocationOnScreen(location);
                                // Copying into a new Rect keeps plugin.m unchanged while the copy
                                // is shifted from view-relative to screen coordinates. For
                                // example, m at (10, 20) in a view at screen (0, 300) becomes (10,
                                // 320).
                                Rect rect = new Rect(plugin.m);
                                rect.offset(location[0], location[1]);
                                // The hash of the configuration's unique autofill identifier is
                                // used as the virtual view id. The same identifier always gives
                                // the same id.
                                plugin.c.notifyViewEntered(view, autofillId.hashCode(), rect);
                            }
                            methodResult.success(null);
                            return;
                        }
                        case "TextInput.clearClient": {
                            io.flutter.plugin.editing.i_2 plugin = (io.flutter.plugin.editing.i_2) textInputChannel.b.delegate;
                            View view = plugin.a;
                            // State 3 is the one set by setPlatformViewClient for a virtual
                            // display, and clearing leaves it untouched. Any other state is torn
                            // down and reset to ClientTarget(1, 0).
                            if (plugin.e.code != 3) {
                                plugin.h.e(plugin);
                                plugin.d();
                                plugin.f = null;
                                plugin.e(null);
                                plugin.e = new ClientTarget(1, 0);
                                plugin.m = null;
                                // Reading the field makes sure the compat class is initialized.
                                WeakHashMap viewTags = D.Q_2.a;
                                u0_2 insets = D.K.a(view);
                                // Input is restarted only when D.K.a returns insets for the view
                                // and their s(8) check is false. When D.K.a returns null, the view
                                // is not restarted.
                                if (insets != null && !insets.a.s(8)) {
                                    plugin.b.restartInput(view);
                                }
                            }
                            methodResult.success(null);
                            return;
                        }
                        case "TextInput.finishAutofillContext": {
                            ClientAdapter handler = textInputChannel.b;
                            // The argument is unboxed, so a null argument throws
                            // NullPointerException before any reply is sent.
                            boolean shouldCommit = (Boolean) arguments;
                            if (Build.VERSION.SDK_INT >= 26) {
                                AutofillManager autofillManager = ((io.flutter.plugin.editing.i_2) handler.delegate).c;
                                if (autofillManager != null) {
                                    // true commits the autofill session and false cancels it.
                                    // Below API 26, or with no manager, the call only replies
                                    // success.
                                    if (shouldCommit) {
                                        autofillManager.commit();
                                    } else {
                                        autofillManager.cancel();
                                    }
                                }
                            }
                            methodResult.success(null);
                            return;
                        }
                        case "TextInput.setEditableSizeAndTransform":
                            try {
                                JSONObject sizeArgs = (JSONObject) arguments;
                                double width = sizeArgs.getDouble("width");
                                double height = sizeArgs.getDouble("height");
                                JSONArray transformArray = sizeArgs.getJSONArray("transform");
                                // The transform must hold at least 16 numbers. getDouble past the
                                // end throws JSONException, which becomes an error reply. Entries
                                // after the sixteenth are ignored.
                                double[] transform = new double[16];
                                for (int i = 0; i < 16; i++) {
                                    transform[i] = transformArray.getDouble(i);
                                }
                                textInputChannel.b.updateTransformRect(width, height, transform);
                                methodResult.success(null);
                                return;
                            } catch (JSONException e) {
                                // Error replies across this class use a null error code, the
                                // message "error", and the exception's message as details.
                                methodResult.error(null, "error", e.getMessage());
                                return;
                            }
                        case "TextInput.sendAppPrivateCommand":
                            try {
                                JSONObject commandArgs = (JSONObject) arguments;
                                String action = commandArgs.getString("action");
                                String data = commandArgs.getString("data");
                                Bundle bundle = null;
                                // The Bundle is only created for non-empty data. With empty data,
                                // the private command is sent with a null bundle.
                                if (data != null && !data.isEmpty()) {
                                    bundle = new Bundle();
                                    bundle.putString("data", data);
                                }
                                io.flutter.plugin.editing.i_2 plugin = (io.flutter.plugin.editing.i_2) textInputChannel.b.delegate;
                                plugin.b.sendAppPrivateCommand(plugin.a, action, bundle);
                                methodResult.success(null);
                                return;
                            } catch (JSONException e) {
                                methodResult.error(null, "error", e.getMessage());
                                return;
                            }
                        case "TextInput.show": {
                            io.flutter.plugin.editing.i_2 plugin = (io.flutter.plugin.editing.i_2) textInputChannel.b.delegate;
                            InputMethodManager inputMethodManager = plugin.b;
                            View view = plugin.a;
                            InputConfiguration configuration = plugin.f;
                            // When the configuration's input type is 11 (none), the keyboard is hidden instead
                            // of shown.
                            if (configuration != null && configuration.inputType.type == 11) {
                                // Clears the plugin state with d() before hiding, so the input
                                // type 11 case never shows the keyboard.
                                plugin.d();
                                inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                            } else {
                                view.requestFocus();
                                inputMethodManager.showSoftInput(view, 0);
                            }
                            methodResult.success(null);
                            return;
                        }
                        case "TextInput.hide": {
                            io.flutter.plugin.editing.i_2 plugin = (io.flutter.plugin.editing.i_2) textInputChannel.b.delegate;
                            // For target code 4, which setPlatformViewClient sets when no virtual
                            // display is used, only d() runs and no keyboard hide is requested
                            // from the InputMethodManager.
                            if (plugin.e.code == 4) {
                                plugin.d();
                            } else {
                                View view = plugin.a;
                                plugin.d();
                                plugin.b.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                            }
                            methodResult.success(null);
                            return;
                        }
                        case "TextInput.setEditingState":
                            try {
                                // Any JSON parse failure in EditingState.fromJson is turned into
                                // an error reply instead of updating the state.
                                textInputChannel.b.updateEditingState(EditingState.fromJson((JSONObject) arguments));
                                methodResult.success(null);
                                return;
                            } catch (JSONException e) {
                                methodResult.error(null, "error", e.getMessage());
                                return;
                            }
                        case "TextInput.setClient":
                            try {
                                // Expects an array of [clientId, configuration object].
                                // NoSuchFieldException from InputConfiguration.fromJson is
                                // reported the same way as JSON errors.
                                JSONArray clientArgs = (JSONArray) arguments;
                                int clientId = clientArgs.getInt(0);
                                JSONObject configurationJson = clientArgs.getJSONObject(1);
                                textInputChannel.b.setTextInputClient(clientId, InputConfiguration.fromJson(configurationJson));
                                methodResult.success(null);
                                return;
                            } catch (JSONException | NoSuchFieldException e) {
                                methodResult.error(null, "error", e.getMessage());
                                return;
                            }
                        case "TextInput.setPlatformViewClient":
                            try {
                                JSONObject clientArgs = (JSONObject) arguments;
                                int platformViewId = clientArgs.getInt("platformViewId");
                                // A missing usesVirtualDisplay key counts as false, so that call
                                // takes the code 4 path.
                                boolean usesVirtualDisplay = clientArgs.optBoolean("usesVirtualDisplay", false);
                                io.flutter.plugin.editing.i_2 plugin = (io.flutter.plugin.editing.i_2) textInputChannel.b.delegate;
                                View view = plugin.a;
                                // The virtual-display path focuses the view, stores target 3,
                                // restarts input and clears flag i. The other path stores target 4
                                // and clears j without touching focus or input.
                                if (usesVirtualDisplay) {
                                    view.requestFocus();
                                    plugin.e = new ClientTarget(3, platformViewId);
                                    plugin.b.restartInput(view);
                                    plugin.i = false;
                                } else {
                                    plugin.e = new ClientTarget(4, platformViewId);
                                    plugin.j = null;
                                }
                                methodResult.success(null);
                                return;
                            } catch (JSONException e) {
                                methodResult.error(null, "error", e.getMessage());
                                return;
                            }
                        // Any method name not listed goes to notImplemented().
                        default:
                            methodResult.notImplemented();
                            return;
                    }
                }
                return;
            }
            // Localization branch: owner must be a u4.f_2, and only Localization.getStringResource
            // is answered.
            case 1: {
                u4.f_2 localizationChannel = (u4.f_2) owner;
                if (localizationChannel.b != null) {
                    String method = methodCall.method;
                    if (method.equals("Localization.getStringResource")) {
                        JSONObject arguments = (JSONObject) methodCall.arguments;
                        try {
                            String key = arguments.getString("key");
                            // locale is optional, and null is passed to j when the key is absent.
                            // A missing key throws JSONException, which becomes an error reply.
                            String locale = arguments.has("locale") ? arguments.getString("locale") : null;
                            String resource = localizationChannel.b.j(key, locale);
                            // Whatever j returns, including null, is sent as the success value.
                            methodResult.success(resource);
                            return;
                        } catch (JSONException e) {
                            methodResult.error(null, "error", e.getMessage());
                            return;
                        }
                    } else {
                        methodResult.notImplemented();
                        return;
                    }
                }
                return;
            }
            // Process-text branch: owner must be a u4.q_2. Only an IllegalStateException from the
            // channel's b becomes an error reply.
            case 2: {
                u4.q_2 processTextChannel = (u4.q_2) owner;
                if (processTextChannel.b != null) {
                    String method = methodCall.method;
                    Object arguments = methodCall.arguments;
                    switch (method) {
                        case "ProcessText.queryTextActions":
                            try {
                                // The HashMap from c() is sent as-is as the list of available text
                                // actions.
                                HashMap actions = processTextChannel.b.c();
                                methodResult.success(actions);
                                return;
                            } catch (IllegalStateException e) {
                                methodResult.error(null, "error", e.getMessage());
                                return;
                            }
                        case "ProcessText.processTextAction":
                            try {
                                // Expects [actionId, text, boolean]. A wrong element type throws
                                // ClassCastException, which is not caught here.
                                ArrayList actionArgs = (ArrayList) arguments;
                                String actionId = (String) actionArgs.get(0);
                                String text = (String) actionArgs.get(1);
                                // methodResult is handed to b.a, which is responsible for the
                                // reply, so this branch does not call success itself.
                                processTextChannel.b.a(actionId, text, ((Boolean) actionArgs.get(2)).booleanValue(), methodResult);
                                return;
                            } catch (IllegalStateException e) {
                                methodResult.error(null, "error", e.getMessage());
                                return;
                            }
                        default:
                            methodResult.notImplemented();
                            return;
                    }
                }
                return;
            }
        }
    }
}
