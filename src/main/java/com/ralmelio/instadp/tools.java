/*
 * Static helpers shared across the app: language-dependent sizing and typeface choice, label text
 * fitting, colour and bitmap alpha work, a name history kept in the internal History.txt, digit
 * conversion, and intents for rating and sharing. Language checks are plain substring tests for
 * "fa" or "ar", so any string containing either matches. The only shared state is _bitmaphelper,
 * created in _process_globals and used by _setbitmapalpha to reach SetBitmapAlpha by reflection,
 * and mostCurrent, through which _multilang supplies translated toast and chooser texts. Each
 * history method reads the whole list, changes it and writes it all back.
 */
package com.ralmelio.instadp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.object.JavaObject;

public class tools {
    /**
     * Single instance whose _multilang field gives the static methods below their translated
     * strings.
     */
    private static tools mostCurrent = new tools();
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");}
public static JavaObject _bitmaphelper = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public main _main = null;
public starter _starter = null;
public gallery _gallery = null;
public settings _settings = null;
public multilang _multilang = null;
/**
 * For a language containing "fa" or "ar" the size comes back unchanged, and for any other language
 * it grows by one, so 12 gives 12 for "fa" and 13 for "en".
 */
public static int  _plusonepixelifarabic(BA ba,int _size,String _language) throws Exception{
if ((_language.contains("fa")) || (_language.contains("ar"))) { 
if (true) return _size;
 }else {
if (true) return (int) (_size+1);
 };
return 0;
}
/**
 * Same choice as _plusonepixelifarabic, but the added amount is one dip converted to pixels for
 * the current screen density rather than a single raw pixel.
 */
public static int  _plusonedippixelifarabic(BA ba,int _size,String _language) throws Exception{
if ((_language.contains("fa")) || (_language.contains("ar"))) { 
if (true) return _size;
 }else {
if (true) return (int) (_size+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (1)));
 };
return 0;
}
public static int  _booltoint(BA ba,boolean _bool) throws Exception{
if (_bool) { 
if (true) return (int) (1);
 }else {
if (true) return (int) (0);
 };
return 0;
}
/**
 * Each component is masked and then shifted right, so every value lands in 0 to 255. For
 * 0x80FF4020 the result is {128, 255, 64, 32}.
 */
public static int[]  _splitargb(BA ba,int _argb) throws Exception{
int[] _result = null;
// Splits a packed colour into its alpha, red, green and blue components.
_result = new int[(int) (4)];
;
// The unsigned shift keeps alpha non-negative. A signed shift would turn alpha 0x80 into -128.
_result[(int) (0)] = anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(_argb,(int) (0xff000000)),(int) (24));
_result[(int) (1)] = anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(_argb,(int) (0xff0000)),(int) (16));
_result[(int) (2)] = anywheresoftware.b4a.keywords.Common.Bit.UnsignedShiftRight(anywheresoftware.b4a.keywords.Common.Bit.And(_argb,(int) (0xff00)),(int) (8));
_result[(int) (3)] = anywheresoftware.b4a.keywords.Common.Bit.And(_argb,(int) (0xff));
if (true) return _result;
return null;
}
/**
 * The name is appended only when the list does not already hold it, so repeated calls leave one
 * entry. The file is rewritten in either case.
 */
public static String  _addtohistory(BA ba,String _name) throws Exception{
anywheresoftware.b4a.objects.collections.List _history = null;
_history = new anywheresoftware.b4a.objects.collections.List();
;
_history = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"History.txt");
if (_history.IndexOf(_name)==-1) { 
_history.Add((Object)(_name));};
anywheresoftware.b4a.keywords.Common.File.WriteList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"History.txt",_history);
return "";
}
public static String  _applytextshadow(BA ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _view,float _radius,float _dx,float _dy,int _color) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
;
// The reflection target is the underlying Android view, so the view must be a TextView or subclass
// for setShadowLayer to exist.
_r.Target = (Object)(_view.getObject());
// The explicit type names select the four-argument setShadowLayer overload: radius, x offset, y
// offset and shadow colour.
_r.RunMethod4("setShadowLayer",new Object[]{(Object)(_radius),(Object)(_dx),(Object)(_dy),(Object)(_color)},new String[]{"java.lang.float","java.lang.float","java.lang.float","java.lang.int"});
return "";
}
/**
 * Empties the list and writes it back, leaving History.txt present but with no lines rather than
 * deleting it.
 */
public static String  _clearhistory(BA ba) throws Exception{
anywheresoftware.b4a.objects.collections.List _history = null;
_history = new anywheresoftware.b4a.objects.collections.List();
;
_history = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"History.txt");
_history.Clear();
anywheresoftware.b4a.keywords.Common.File.WriteList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"History.txt",_history);
return "";
}
/**
 * Labels with empty text are left untouched.
 */
public static String  _fittextsize(BA ba,anywheresoftware.b4a.objects.LabelWrapper _label) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
int _i = 0;
_su = new anywheresoftware.b4a.objects.StringUtils();
if ((_label.getText()).equals("") == false) { 
// Grows the text size until the measured text height reaches the label height.
{
final int step = 1;
final int limit = (int) (1000);
_i = (int) (1) ;
for (;_i <= limit ;_i = _i + step ) {
_label.setTextSize((float) (_i));
// On an exact height match the current size i is kept. The text height is measured again for the
// next branch.
if ((_su.MeasureMultilineTextHeight((android.widget.TextView)(_label.getObject()),BA.ObjectToCharSequence(_label.getText())))==_label.getHeight()) { 
if (true) return "";
 }else if((_su.MeasureMultilineTextHeight((android.widget.TextView)(_label.getObject()),BA.ObjectToCharSequence(_label.getText())))>_label.getHeight()) { 
// Steps back one point to the last size that still fitted. If size 1 already overflows, this sets
// the size to 0. If no size up to 1000 overflows or matches, the label is left at 1000.
_label.setTextSize((float) (_i-1));
if (true) return "";
 };
 }
};
 };
return "";
}
/**
 * Same search as _fittextsize, but it stops at _max, so a label that never fills up is left at
 * size _max. A _max below 1 skips the loop and leaves the size unchanged.
 */
public static String  _fittextsizeupto(BA ba,anywheresoftware.b4a.objects.LabelWrapper _label,int _max) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
int _i = 0;
_su = new anywheresoftware.b4a.objects.StringUtils();
if ((_label.getText()).equals("") == false) { 
{
final int step = 1;
final int limit = _max;
_i = (int) (1) ;
for (;_i <= limit ;_i = _i + step ) {
_label.setTextSize((float) (_i));
if ((_su.MeasureMultilineTextHeight((android.widget.TextView)(_label.getObject()),BA.ObjectToCharSequence(_label.getText())))==_label.getHeight()) { 
if (true) return "";
 }else if((_su.MeasureMultilineTextHeight((android.widget.TextView)(_label.getObject()),BA.ObjectToCharSequence(_label.getText())))>_label.getHeight()) { 
_label.setTextSize((float) (_i-1));
if (true) return "";
 };
 }
};
 };
return "";
}
/**
 * Behaves the same as _fittextsizeupto. The extra return after the loop only ends the non-empty
 * branch early, with the same result.
 */
public static String  _fittextsizebounded(BA ba,anywheresoftware.b4a.objects.LabelWrapper _label,int _max) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
int _i = 0;
_su = new anywheresoftware.b4a.objects.StringUtils();
if ((_label.getText()).equals("") == false) { 
{
final int step = 1;
final int limit = _max;
_i = (int) (1) ;
for (;_i <= limit ;_i = _i + step ) {
_label.setTextSize((float) (_i));
if ((_su.MeasureMultilineTextHeight((android.widget.TextView)(_label.getObject()),BA.ObjectToCharSequence(_label.getText())))==_label.getHeight()) { 
if (true) return "";
 }else if((_su.MeasureMultilineTextHeight((android.widget.TextView)(_label.getObject()),BA.ObjectToCharSequence(_label.getText())))>_label.getHeight()) { 
_label.setTextSize((float) (_i-1));
if (true) return "";
 };
 }
};
if (true) return "";
 };
return "";
}
public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper  _choosetypeface(BA ba,String _language) throws Exception{
anywheresoftware.b4a.keywords.constants.TypefaceWrapper _tw = null;
_tw = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
;
// Languages containing "fa" or "ar" get the font loaded from the iransans.ttf asset, and all
// others get the platform default typeface.
if ((_language.contains("fa")) || (_language.contains("ar"))) { 
_tw = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_tw, anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("iransans.ttf"));
 }else {
_tw = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_tw, anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT);
 };
if (true) return _tw;
return null;
}
public static int  _indexofnth(BA ba,String _str,String _term,int _nth) throws Exception{
int _nthr = 0;
int _ind = 0;
int _i = 0;
// Returns the index of the nth occurrence of term in str, or -1 if there are fewer occurrences.
_nthr = (int) (-1);
// Starting at -1 lets the first pass search from index 0. Each later pass starts one character
// past the previous hit, so overlapping matches count.
_ind = (int) (-1);
{
final int step = 1;
final int limit = (int) (_nth-1);
_i = (int) (0) ;
// Example: str "a,b,c", term ",", nth 2. The first pass finds 1, the second searches from 2 and
// finds 3, and 3 is returned. An nth of 0 or less skips the loop and gives -1.
for (;_i <= limit ;_i = _i + step ) {
_ind = (int) (_ind+1);
_ind = _str.indexOf(_term,_ind);
if (_ind==-1) { 
if (true) return _nthr;};
 }
};
_nthr = _ind;
if (true) return _nthr;
return 0;
}
/**
 * Result starts false and is set true only for a value other than zero.
 */
public static boolean  _isnonzero(BA ba,int _num) throws Exception{
boolean _result = false;
if (_num!=0) { 
_result = anywheresoftware.b4a.keywords.Common.True;
 };
if (true) return _result;
return false;
}
/**
 * True when the text contains "fa" or "ar" anywhere in it.
 */
public static boolean  _isrtltext(BA ba,String _txt) throws Exception{
if ((_txt.contains("fa")) || (_txt.contains("ar"))) { 
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
/**
 * Each Latin digit is replaced one after another with its Persian digit, so "2024" becomes "۲۰۲۴".
 * All other characters pass through. _persiantolatindigits does the reverse.
 */
public static String  _latintopersiandigits(BA ba,String _str) throws Exception{
_str = _str.replace("0","۰");
_str = _str.replace("1","۱");
_str = _str.replace("2","۲");
_str = _str.replace("3","۳");
_str = _str.replace("4","۴");
_str = _str.replace("5","۵");
_str = _str.replace("6","۶");
_str = _str.replace("7","۷");
_str = _str.replace("8","۸");
_str = _str.replace("9","۹");
if (true) return _str;
return "";
}
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _setbitmapalpha(BA ba,anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap,int _alpha) throws Exception{
// Calls the static SetBitmapAlpha below by name through the JavaObject helper.
_bitmaphelper.InitializeStatic(anywheresoftware.b4a.keywords.Common.Application.getPackageName()+".tools");
// The raw Bitmap returned by SetBitmapAlpha is wrapped in a new BitmapWrapper. It may be the same
// bitmap that was passed in, changed in place.
if (true) return (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_bitmaphelper.RunMethod("SetBitmapAlpha",new Object[]{(Object)(_bitmap.getObject()),(Object)(_alpha)})));
return null;
}
public static String  _persiantolatindigits(BA ba,String _str) throws Exception{
_str = _str.replace("۰","0");
_str = _str.replace("۱","1");
_str = _str.replace("۲","2");
_str = _str.replace("۳","3");
_str = _str.replace("۴","4");
_str = _str.replace("۵","5");
_str = _str.replace("۶","6");
_str = _str.replace("۷","7");
_str = _str.replace("۸","8");
_str = _str.replace("۹","9");
if (true) return _str;
return "";
}
public static String  _process_globals() throws Exception{
_bitmaphelper = new anywheresoftware.b4j.object.JavaObject();
return "";
}
public static String  _rateapp(BA ba,int _prefered_provider,String _language) throws Exception{
ralmelio.b4a.tools.CustomTools _ctt = null;
anywheresoftware.b4a.objects.IntentWrapper _in = null;
_ctt = new ralmelio.b4a.tools.CustomTools();
_in = new anywheresoftware.b4a.objects.IntentWrapper();
// Providers: 0 = Bazaar, 1 = Myket, 2 = IranApps, 3 = Google Play.
try {
// switchObjectToInt turns the provider number into the case index, so providers 0 to 3 pick the
// matching store URI built from this app's package name.
switch (BA.switchObjectToInt(_prefered_provider,(int) (0),(int) (1),(int) (2),(int) (3))) {
case 0: {
_in.Initialize(_in.ACTION_EDIT,"bazaar://details?id="+anywheresoftware.b4a.keywords.Common.Application.getPackageName());
 break; }
case 1: {
_in.Initialize(_in.ACTION_VIEW,"myket://comment?id="+anywheresoftware.b4a.keywords.Common.Application.getPackageName());
 break; }
case 2: {
_in.Initialize(_in.ACTION_VIEW,"http://iranapps.ir/app/"+anywheresoftware.b4a.keywords.Common.Application.getPackageName()+"?a=comment&r=5");
 break; }
case 3: {
_in.Initialize("android.intent.action.VIEW","market://details?id="+anywheresoftware.b4a.keywords.Common.Application.getPackageName());
 break; }
}
;
// Starting the intent throws when no installed app can handle the URI scheme. The catch below then
// tells the user.
anywheresoftware.b4a.keywords.Common.StartActivity(((ba.processBA==null) ? ba : ba.processBA),(android.content.Intent)(_in.getObject()));
 } 
       catch (Exception e) {
			((ba.processBA==null) ? ba : ba.processBA).setLastException(e);
switch (BA.switchObjectToInt(_prefered_provider,(int) (0),(int) (1),(int) (2),(int) (3))) {
case 0: {
// The toast uses the typeface for the language and a size from _plusonepixelifarabic(12), which is
// 12 for Persian or Arabic and 13 otherwise.
_ctt.ShowSimpleToastMessage2(ba,mostCurrent._multilang.getTranslatedText(ba,_language,"bazaar_not_installed"),_choosetypeface(ba,_language).getObject(),anywheresoftware.b4a.keywords.Common.False,_plusonepixelifarabic(ba,(int) (12),_language));
 break; }
case 1: {
_ctt.ShowSimpleToastMessage2(ba,mostCurrent._multilang.getTranslatedText(ba,_language,"myket_not_installed"),_choosetypeface(ba,_language).getObject(),anywheresoftware.b4a.keywords.Common.False,_plusonepixelifarabic(ba,(int) (12),_language));
 break; }
case 2: {
_ctt.ShowSimpleToastMessage2(ba,mostCurrent._multilang.getTranslatedText(ba,_language,"iranapps_not_installed"),_choosetypeface(ba,_language).getObject(),anywheresoftware.b4a.keywords.Common.False,_plusonepixelifarabic(ba,(int) (12),_language));
 break; }
case 3: {
_ctt.ShowSimpleToastMessage2(ba,mostCurrent._multilang.getTranslatedText(ba,_language,"playstore_not_installed"),_choosetypeface(ba,_language).getObject(),anywheresoftware.b4a.keywords.Common.False,_plusonepixelifarabic(ba,(int) (12),_language));
 break; }
}
;
 };
return "";
}
public static String  _removefromhistory(BA ba,String _name) throws Exception{
anywheresoftware.b4a.objects.collections.List _history = null;
_history = new anywheresoftware.b4a.objects.collections.List();
;
_history = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"History.txt");
// Only the first occurrence is removed. _addtohistory prevents duplicates, so that is normally the
// only one.
if (anywheresoftware.b4a.keywords.Common.Not(_history.IndexOf(_name)==-1)) { 
_history.RemoveAt(_history.IndexOf(_name));};
anywheresoftware.b4a.keywords.Common.File.WriteList(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"History.txt",_history);
return "";
}
public static String  _setsinglelineellipsis(BA ba,anywheresoftware.b4a.objects.LabelWrapper _label,String _alignment) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
;
// Forces the TextView to one line with horizontal scrolling, which setEllipsize needs to truncate
// a single line.
_r.Target = (Object)(_label.getObject());
_r.RunMethod2("setLines","1","java.lang.int");
_r.RunMethod2("setHorizontallyScrolling",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True),"java.lang.boolean");
// _alignment must be the name of a TextUtils.TruncateAt constant, such as "END" or "START".
_r.RunMethod2("setEllipsize",_alignment,"android.text.TextUtils$TruncateAt");
return "";
}
public static String  _sharestooltext(BA ba,String _share_txt,String _language) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _in = null;
_in = new anywheresoftware.b4a.objects.IntentWrapper();
// A plain-text ACTION_SEND intent is wrapped in a chooser titled with the translated "share" text,
// so the user picks the target app.
_in.Initialize(_in.ACTION_SEND,"");
_in.SetType("text/plain");
_in.PutExtra("android.intent.extra.TEXT",(Object)(_share_txt));
_in.WrapAsIntentChooser(mostCurrent._multilang.getTranslatedText(ba,_language,"share"));
anywheresoftware.b4a.keywords.Common.StartActivity(((ba.processBA==null) ? ba : ba.processBA),(android.content.Intent)(_in.getObject()));
return "";
}
// Applies the given alpha (0-255) to the bitmap, copying it first when it is immutable.
public static Bitmap SetBitmapAlpha(Bitmap bitmap, int alpha) {
// A mutable bitmap is changed in place and returned as the same object. An immutable one is
// replaced by a mutable ARGB_8888 copy.
if (!bitmap.isMutable()) {
bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
}
// The colour has only alpha set. DST_IN multiplies every pixel by that alpha divided by 255, so
// alpha 128 roughly halves the alpha of each pixel. The mask keeps the value in 0 to 255, so 300
// acts as 44.
new Canvas(bitmap).drawColor((alpha & 0xff) << 24, PorterDuff.Mode.DST_IN);
return bitmap;
}
}
