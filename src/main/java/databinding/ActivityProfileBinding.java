/*
 * Finds the views of the contact profile screen once and keeps them as fields, so callers reach
 * each by name instead of by id. inflate builds activity_profile and passes its root to bind. bind
 * looks up twenty required children in a fixed order, stops at the first one absent and throws
 * naming its id. Otherwise it returns a binding whose getRoot is that root. Field names often
 * differ from the ids they are filled from, and that mapping is kept only in bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belvivia.moss.base.widget.BaseToolbar;
import com.belvivia.moss.base.widget.CopyView;
import com.belvivia.moss.contact.widget.AddFriendShipInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bW9zYXZpMTYy.android_20260217205401.R;

import app.binding.base.ViewBindings;

/**
 * Contact profile: avatar and names, public key, about, friend request panel, chat and call buttons, moments.
 */
public final class ActivityProfileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Each public field below is filled from a profile_ id in bind, in declaration order, with
     * names that often differ. For example, tvName comes from profile_name, etPublicKey from
     * profile_public_key and llApplying from profile_applying.
     */
    @NonNull
    public final BaseToolbar profileToolbar;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView aliasText;

    @NonNull
    public final TextView tvDisplayName;

    @NonNull
    public final TextView locationText;

    @NonNull
    public final TextView blockedView;

    @NonNull
    public final LinearLayout llPublicKey;

    /**
     * Held as a TextView although named like an input field. Whatever view the layout has under
     * profile_public_key must be a TextView.
     */
    @NonNull
    public final TextView etPublicKey;

    @NonNull
    public final CopyView copyView;

    @NonNull
    public final LinearLayout llAbout;

    @NonNull
    public final TextView tvAbout;

    /**
     * The assignment in bind casts to AddFriendShipInfo, so a view of another type under
     * profile_applying throws ClassCastException there rather than reaching this field.
     */
    @NonNull
    public final AddFriendShipInfo llApplying;

    @NonNull
    public final LinearLayout llOtherRequestAccepted;

    @NonNull
    public final Button btnMessages;

    /**
     * Filled from profile_call.
     */
    @NonNull
    public final Button btnVoiceOrVideoCall;

    @NonNull
    public final LinearLayout llWhatsUp;

    @NonNull
    public final TextView tvWhatsUp;

    @NonNull
    public final LinearLayout llMoments;

    @NonNull
    public final RecyclerView profileMoments;

    /**
     * Takes views already found. Callers who skip bind must pass all twenty in this exact order,
     * since many share the types TextView and LinearLayout and a swap would still compile.
     */
    public ActivityProfileBinding(@NonNull LinearLayout rootLayout, @NonNull BaseToolbar profileToolbar, @NonNull ImageView ivAvatar, @NonNull TextView tvName, @NonNull TextView aliasText, @NonNull TextView tvDisplayName, @NonNull TextView locationText, @NonNull TextView blockedView, @NonNull LinearLayout llPublicKey, @NonNull TextView etPublicKey, @NonNull CopyView copyView, @NonNull LinearLayout llAbout, @NonNull TextView tvAbout, @NonNull AddFriendShipInfo llApplying, @NonNull LinearLayout llOtherRequestAccepted, @NonNull Button btnMessages, @NonNull Button btnVoiceOrVideoCall, @NonNull LinearLayout llWhatsUp, @NonNull TextView tvWhatsUp, @NonNull LinearLayout llMoments, @NonNull RecyclerView profileMoments) {
        this.rootLayout = rootLayout;
        this.profileToolbar = profileToolbar;
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
        this.aliasText = aliasText;
        this.tvDisplayName = tvDisplayName;
        this.locationText = locationText;
        this.blockedView = blockedView;
        this.llPublicKey = llPublicKey;
        this.etPublicKey = etPublicKey;
        this.copyView = copyView;
        this.llAbout = llAbout;
        this.tvAbout = tvAbout;
        this.llApplying = llApplying;
        this.llOtherRequestAccepted = llOtherRequestAccepted;
        this.btnMessages = btnMessages;
        this.btnVoiceOrVideoCall = btnVoiceOrVideoCall;
        this.llWhatsUp = llWhatsUp;
        this.tvWhatsUp = tvWhatsUp;
        this.llMoments = llMoments;
        this.profileMoments = profileMoments;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the layout root are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the root take layout params from the
        // parent, while inflate still returns the root itself, which bind needs. Attaching, when
        // asked for, is done by hand afterwards.
        View root = inflater.inflate(R.layout.activity_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityProfileBinding bind(@NonNull View rootView) {
        // The id of the view being looked up, so the exception names the first one missing.
        int id;
        // Each step sets id before its lookup, so a break leaves id on the view that failed. For
        // example, if everything up to profile_public_key_layout is found but profile_public_key
        // is not, the message names profile_public_key, and the eleven later lookups never run.
        // Reordering these steps changes which id is reported when several views are missing.
        missingId: {
            id = R.id.profile_toolbar;
            BaseToolbar profileToolbar = ViewBindings.findChildViewById(rootView, id);
            if (profileToolbar == null) {
                break missingId;
            }

            id = R.id.profile_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.profile_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.profile_alias;
            TextView aliasText = ViewBindings.findChildViewById(rootView, id);
            if (aliasText == null) {
                break missingId;
            }

            id = R.id.profile_display_name;
            TextView tvDisplayName = ViewBindings.findChildViewById(rootView, id);
            if (tvDisplayName == null) {
                break missingId;
            }

            id = R.id.profile_location;
            TextView locationText = ViewBindings.findChildViewById(rootView, id);
            if (locationText == null) {
                break missingId;
            }

            id = R.id.profile_blocked;
            TextView blockedView = ViewBindings.findChildViewById(rootView, id);
            if (blockedView == null) {
                break missingId;
            }

            id = R.id.profile_public_key_layout;
            LinearLayout llPublicKey = ViewBindings.findChildViewById(rootView, id);
            if (llPublicKey == null) {
                break missingId;
            }

            id = R.id.profile_public_key;
            TextView etPublicKey = ViewBindings.findChildViewById(rootView, id);
            if (etPublicKey == null) {
                break missingId;
            }

            id = R.id.profile_public_key_copy;
            CopyView copyView = ViewBindings.findChildViewById(rootView, id);
            if (copyView == null) {
                break missingId;
            }

            id = R.id.profile_about_layout;
            LinearLayout llAbout = ViewBindings.findChildViewById(rootView, id);
            if (llAbout == null) {
                break missingId;
            }

            id = R.id.profile_about;
            TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
            if (tvAbout == null) {
                break missingId;
            }

            id = R.id.profile_applying;
            AddFriendShipInfo llApplying = ViewBindings.findChildViewById(rootView, id);
            if (llApplying == null) {
                break missingId;
            }

            id = R.id.profile_accepted_layout;
            LinearLayout llOtherRequestAccepted = ViewBindings.findChildViewById(rootView, id);
            if (llOtherRequestAccepted == null) {
                break missingId;
            }

            id = R.id.profile_messages;
            Button btnMessages = ViewBindings.findChildViewById(rootView, id);
            if (btnMessages == null) {
                break missingId;
            }

            id = R.id.profile_call;
            Button btnVoiceOrVideoCall = ViewBindings.findChildViewById(rootView, id);
            if (btnVoiceOrVideoCall == null) {
                break missingId;
            }

            id = R.id.profile_whats_up_layout;
            LinearLayout llWhatsUp = ViewBindings.findChildViewById(rootView, id);
            if (llWhatsUp == null) {
                break missingId;
            }

            id = R.id.profile_whats_up;
            TextView tvWhatsUp = ViewBindings.findChildViewById(rootView, id);
            if (tvWhatsUp == null) {
                break missingId;
            }

            id = R.id.profile_moments_layout;
            LinearLayout llMoments = ViewBindings.findChildViewById(rootView, id);
            if (llMoments == null) {
                break missingId;
            }

            id = R.id.profile_moments;
            RecyclerView profileMoments = ViewBindings.findChildViewById(rootView, id);
            if (profileMoments == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a LinearLayout.
            return new ActivityProfileBinding((LinearLayout) rootView, profileToolbar, ivAvatar, tvName, aliasText, tvDisplayName, locationText, blockedView, llPublicKey, etPublicKey, copyView, llAbout, tvAbout, llApplying, llOtherRequestAccepted, btnMessages, btnVoiceOrVideoCall, llWhatsUp, tvWhatsUp, llMoments, profileMoments);
        }
        // The id is turned into a resource name only on failure, so a successful bind does no
        // resource lookups.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
