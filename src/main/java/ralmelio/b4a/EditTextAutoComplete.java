/*
 * Turns the wrapped edit text into an AutoCompleteTextView whose dropdown is fed by
 * MyArrayAdapter, a string adapter that styles its own rows and filters by case-insensitive
 * substring. SetItems or SetItems2 supplies the items, and each call replaces the adapter. Once
 * one character is typed, the Filter runs performFiltering off the UI thread, and publishResults
 * loads the matches into the adapter on the UI thread. Picking a row hides the keyboard and raises
 * ItemClick with the row's text, if that sub existed when innerInitialize ran.
 */
package ralmelio.b4a;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.util.ArrayList;
import java.util.HashMap;

@BA.Author("Alex Morgan")
@BA.ShortName("EditTextAutoComplete")
@BA.Version(1.0f)
public class EditTextAutoComplete extends EditTextWrapper {

  /**
   * Lowercases both parts, e.g. "Txt" and "_ItemClick" give "txt_itemclick".
   */
  private String getSubName(String eventName, String suffix) {
    return eventName.toLowerCase(BA.cul) + suffix.toLowerCase(BA.cul);
  }

  @Override
  @BA.Hide
  public void innerInitialize (final BA ba, final String eventName, boolean keepOldObject) {
    this.ba = ba;
    // Single-line mode and the Done action are set only on a newly created view; a reused view
    // keeps its own settings.
    if (!keepOldObject) {
      setObject(new AutoCompleteTextView(ba.context));
      getObject().setSingleLine(true);
      getObject().setImeOptions(EditorInfo.IME_ACTION_DONE);
    }
    // Passes true so the parent wraps the AutoCompleteTextView set above rather than creating its
    // own view.
    super.innerInitialize(ba, eventName, true);
    final AutoCompleteTextView view = (AutoCompleteTextView)getObject();
    // Only text-class input gets NO_SUGGESTIONS added, which turns off the keyboard's own
    // suggestions; number or phone input types are left alone.
    if ((view.getInputType() & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT)
      view.setInputType(view.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

    // Filtering and the dropdown start after a single typed character.
    view.setThreshold(1);

    // The listener is attached only if the ItemClick sub exists at this moment.
    if (ba.subExists(getSubName(eventName, "_ItemClick"))){
      view.setOnItemClickListener(new AdapterView.OnItemClickListener(){
        @Override
        public void onItemClick(AdapterView<?> av, View v, final int index, long id){
          InputMethodManager mgr = (InputMethodManager)BA.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE);
          mgr.hideSoftInputFromWindow(getObject().getWindowToken(), 0);
          // The item is read from the adapter's current, filtered rows, so index matches the row
          // that was tapped.
          ba.raiseEventFromUI(getObject(), getSubName(eventName, "_ItemClick"), String.valueOf(view.getAdapter().getItem(index)));
        }
      });
    }
  }

  /**
   * Rows take the field's text size, typeface, gravity and color as they are at this moment; later
   * style changes reach the dropdown only after another SetItems call. The list's entries are
   * treated as strings.
   */
  public void SetItems(final BA ba, List List1) {
    MyArrayAdapter adapter = new MyArrayAdapter(ba.context, (java.util.List<String>)List1.getObject(), getTextSize(), getTypeface(), getGravity(), getTextColor());
    final AutoCompleteTextView view = (AutoCompleteTextView)getObject();
    view.setAdapter(adapter);
  }

  /**
   * Works like SetItems, but the row style is given explicitly instead of copied from the field.
   */
  public void SetItems2(final BA ba, List List1, Typeface TypeFace, int Gravity,
                        float TextSize, int TextColor) {
    MyArrayAdapter adapter = new MyArrayAdapter(ba.context, (java.util.List<String>)List1.getObject(), TextSize, TypeFace, Gravity, TextColor);
    final AutoCompleteTextView view = (AutoCompleteTextView)getObject();
    view.setAdapter(adapter);
  }

  /**
   * Opens the dropdown with the adapter's current rows, even when nothing has been typed.
   */
  public void ShowDropDown() {
    final AutoCompleteTextView view = (AutoCompleteTextView)getObject();
    view.showDropDown();
  }

  public void DismissDropDown() {
    final AutoCompleteTextView view = (AutoCompleteTextView)getObject();
    view.dismissDropDown();
  }

  @BA.Hide
  public static class MyArrayAdapter extends ArrayAdapter<String> implements Filterable {
    private Typeface typeface;
    int textColor;
    float textSize;
    int gravity;

    /**
     * Holds the caller's list; the adapter's rows and tempItems are copies, so changes to the
     * caller's list after construction are not searched.
     */
    java.util.List<String> items;
    java.util.List<String> tempItems; // full copy of the items, searched by the filter
    java.util.List<String> suggestions; // use this for display of auto complete suggestions

    public MyArrayAdapter(Context context, java.util.List<String> objects, float textSize, Typeface typeface,
                          int gravity, int textColor) {
      // getView below builds its rows itself rather than inflating a layout resource. The adapter
      // filters its own copy, so the app's list is left as it was.
      super(context, 0, new ArrayList<String>(objects));
      this.typeface = typeface;
      this.textColor = textColor;
      this.textSize = textSize;
      this.gravity = gravity;
      items = objects;
      tempItems = new ArrayList<String>(items);
      suggestions = new ArrayList<String>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      TextView textView;
      // Styling is applied only when a row is created; recycled rows keep their style and only get
      // new text.
      if (convertView == null) {
        textView = new TextView(getContext());
        textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        int padding = Common.DipToCurrent(10);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(textColor);
        textView.setTextSize(textSize);
        textView.setTypeface(typeface);
        textView.setGravity(gravity);
      }
      else {
        textView = (TextView) convertView;
      }
      textView.setText(getItem(position));
      return textView;
    }

    @Override
    public Filter getFilter() {
      return nameFilter;
    }

    Filter nameFilter = new Filter() {
      @Override
      public CharSequence convertResultToString(Object resultValue) {
        // The suggestion itself becomes the text written into the field when it is chosen.
        return (String) resultValue;
      }

      @Override
      protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        // A null constraint gives empty results with count 0, which publishResults ignores.
        if (constraint != null) {
          // Each pass fills a new list, so the list that the previous pass handed to
          // publishResults is never changed while the UI thread reads it.
          suggestions = new ArrayList<String>();
          for (String item : tempItems) {
            // Case-insensitive match anywhere in the item, using the default locale: "an" matches
            // "Banana" and "Andes" but not "Berry".
            if (item.toLowerCase().contains(constraint.toString().toLowerCase())) {
              suggestions.add(item);
            }
          }
          filterResults.values = suggestions;
          filterResults.count = suggestions.size();
          return filterResults;
        }
        else return new FilterResults();
      }

      @Override
      protected void publishResults(CharSequence constraint, FilterResults results) {
        java.util.List<String> filterList = (ArrayList<String>) results.values;
        // Only a non-empty result replaces the adapter's rows; with no matches, the previous rows
        // stay.
        if (results != null && results.count > 0) {
          clear();
          for (String item : filterList) {
            add(item);
            notifyDataSetChanged();
          }
        }
      }
    };
  }

  @BA.Hide
  public static View build(Object view, HashMap<String, Object> props, boolean designerMode,
                           Object eventsObject) throws Exception {
    // With no view given, a new AutoCompleteTextView is built using eventsObject as its Context;
    // in either case EditTextWrapper.build then applies props.
    if (view == null)
      view = (AutoCompleteTextView)ViewWrapper.buildNativeView((Context) eventsObject,
          AutoCompleteTextView.class, props, designerMode);
    else
      view = (AutoCompleteTextView)view;

    return EditTextWrapper.build(view, props, designerMode, eventsObject);
  }
}
