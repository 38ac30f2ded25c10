/*
 * Connects SearchActivity's view fields and listeners to its inflated layout. The constructor,
 * after the base class binds its own views, looks up each view by id, casts it and stores it in
 * the activity's fields, and attaches a text watcher and two debounced click listeners that call
 * back into the activity. unbind reverses this: it nulls the fields and detaches each listener,
 * then lets the base class clean up; it may run only once.
 */
package com.normedor.booster.max.sound.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normedor.booster.max.sound.R;
import com.normedor.booster.max.sound.ui.activity.base.BaseMiniPlayerActivity_ViewBinding;
import com.normedor.booster.max.sound.view.FixedRecyclerView;

public class SearchActivity_ViewBinding extends BaseMiniPlayerActivity_ViewBinding {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private SearchActivity target;

    /**
     * The watched view and its watcher are kept so unbind can remove exactly this watcher.
     */
    private View searchInputView;
    private TextWatcher searchTextWatcher;

    private View clearButtonView;

    private View backButtonView;

    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mLayoutEmptySongs = Utils.findRequiredViewAsType(source, R.id.layout_empty_songs, "field 'mLayoutEmptySongs'", ViewGroup.class);
        // Required lookup: a missing id fails with this description naming the field and the
        // method.
        View searchInput = Utils.findRequiredView(source, R.id.et_search, "field 'mEtSearch' and method 'onInputSearchContent'");
        target.mEtSearch = Utils.castView(searchInput, R.id.et_search, "field 'mEtSearch'", EditText.class);
        searchInputView = searchInput;
        searchTextWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Only onTextChanged forwards, so every edit, including a programmatic setText,
            // reaches onInputSearchContent with the full current text.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onInputSearchContent(s);
            }

            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) searchInput).addTextChangedListener(searchTextWatcher);

        View clearButton = Utils.findRequiredView(source, R.id.iv_clear, "field 'mIvClear' and method 'clearSearch'");
        target.mIvClear = Utils.castView(clearButton, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
        clearButtonView = clearButton;
        // The debouncing listener drops a click that arrives right after another, so rapid taps do
        // not fire clearSearch twice.
        clearButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearSearch();
            }
        });

        target.mLayoutSong = Utils.findRequiredViewAsType(source, R.id.layout_song, "field 'mLayoutSong'", ViewGroup.class);
        target.mRvSong = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'mRvSong'", FixedRecyclerView.class);
        target.mLayoutArtist = Utils.findRequiredViewAsType(source, R.id.layout_artist, "field 'mLayoutArtist'", ViewGroup.class);
        target.mRvArtist = Utils.findRequiredViewAsType(source, R.id.rv_artist, "field 'mRvArtist'", FixedRecyclerView.class);
        target.mLayoutAlbum = Utils.findRequiredViewAsType(source, R.id.layout_album, "field 'mLayoutAlbum'", ViewGroup.class);
        target.mRvAlbum = Utils.findRequiredViewAsType(source, R.id.rv_album, "field 'mRvAlbum'", FixedRecyclerView.class);

        // The back button has no field; it is looked up only to route its clicks to onBackPressed.
        View backButton = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPressed'");
        backButtonView = backButton;
        backButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // A second call throws, since the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutEmptySongs = null;
        target.mEtSearch = null;
        target.mIvClear = null;

        target.mLayoutSong = null;
        target.mRvSong = null;
        target.mLayoutArtist = null;
        target.mRvArtist = null;
        target.mLayoutAlbum = null;
        target.mRvAlbum = null;

        ((TextView) searchInputView).removeTextChangedListener(searchTextWatcher);
        searchTextWatcher = null;
        searchInputView = null;

        // Listeners are removed so the views stop calling into the activity after unbinding.
        clearButtonView.setOnClickListener(null);
        clearButtonView = null;

        backButtonView.setOnClickListener(null);
        backButtonView = null;

        // The base class's own bindings are released last.
        super.unbind();
    }
}
