/*
 * Classifies strings by their characters and plugs into the B4A runtime as a class. Each of the
 * three check methods walks the word once and counts the characters found in a fixed list. The
 * count is compared with the word length ("all characters matched") or with zero ("none matched").
 * The methods share no state, so they can be called in any order once the object exists. Setup
 * runs through _initialize, which builds the BA context once and shares the sub lookup table
 * across all instances.
 */
package b4a.select;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class recognize extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares it: the first initialization fills it from this class's
     * methods, and later instances hand the filled table to their BA constructor.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Builds the BA context only on the first call, while the inherited ba field is still null.
     * Every call that is not in shell mode ends by raising class_globals, so calling it again on
     * an initialized object only re-raises that event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "b4a.select.recognize");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            // In shell mode, CREATE is raised and the method returns early, so class_globals is
            // not raised here.
            if (BA.isShellModeRuntimeCheck(ba)) {
                ba.raiseEvent2(null, true, "CREATE", true, "b4a.select.recognize", ba);
                return;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public recognize() {
}
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
/**
 * Returns a fixed three-line text, with the lines joined by newline characters.
 */
public String  _about() throws Exception{
return ( " Sample Author "+"\n"+"www.author-site.example"+"\n"+"author@mail.example");
}
/**
 * True only when every character of the lowercased word is a letter a–z or '.', e.g. "Hi.there"
 * gives 8 matches of 8, so true; "hi there" gives 7 of 8, so false.
 */
public boolean  _checkcharecter(String _word) throws Exception{
String _checkedword = "";
int _i = 0;
int _counter = 0;
// Lowercasing first lets uppercase A–Z count as matches. A null word throws here.
_checkedword = _word.toLowerCase();
_counter = (int) (0);
{
final int step3 = 1;
// For an empty word the limit is -1 and the loop body never runs, so the counter stays 0, equals
// the length 0, and the method returns true.
final int limit3 = (int) (_checkedword.length()-1);
for (_i = 0 ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ; _i += step3) {
// The 27 listed characters map to cases 0 to 26, and every case does the same increment. A
// character outside the list selects no case and is not counted.
switch (BA.switchObjectToInt(_checkedword.charAt(_i),BA.ObjectToChar("a"),BA.ObjectToChar("b"),BA.ObjectToChar("c"),BA.ObjectToChar("d"),BA.ObjectToChar("e"),BA.ObjectToChar("f"),BA.ObjectToChar("g"),BA.ObjectToChar("h"),BA.ObjectToChar("i"),BA.ObjectToChar("j"),BA.ObjectToChar("k"),BA.ObjectToChar("l"),BA.ObjectToChar("m"),BA.ObjectToChar("n"),BA.ObjectToChar("o"),BA.ObjectToChar("p"),BA.ObjectToChar("q"),BA.ObjectToChar("r"),BA.ObjectToChar("s"),BA.ObjectToChar("t"),BA.ObjectToChar("u"),BA.ObjectToChar("v"),BA.ObjectToChar("w"),BA.ObjectToChar("x"),BA.ObjectToChar("y"),BA.ObjectToChar("z"),BA.ObjectToChar(".") )) {
case 0: {
_counter = (int) (_counter+1);
 break; }
case 1: {
_counter = (int) (_counter+1);
 break; }
case 2: {
_counter = (int) (_counter+1);
 break; }
case 3: {
_counter = (int) (_counter+1);
 break; }
case 4: {
_counter = (int) (_counter+1);
 break; }
case 5: {
_counter = (int) (_counter+1);
 break; }
case 6: {
_counter = (int) (_counter+1);
 break; }
case 7: {
_counter = (int) (_counter+1);
 break; }
case 8: {
_counter = (int) (_counter+1);
 break; }
case 9: {
_counter = (int) (_counter+1);
 break; }
case 10: {
_counter = (int) (_counter+1);
 break; }
case 11: {
_counter = (int) (_counter+1);
 break; }
case 12: {
_counter = (int) (_counter+1);
 break; }
case 13: {
_counter = (int) (_counter+1);
 break; }
case 14: {
_counter = (int) (_counter+1);
 break; }
case 15: {
_counter = (int) (_counter+1);
 break; }
case 16: {
_counter = (int) (_counter+1);
 break; }
case 17: {
_counter = (int) (_counter+1);
 break; }
case 18: {
_counter = (int) (_counter+1);
 break; }
case 19: {
_counter = (int) (_counter+1);
 break; }
case 20: {
_counter = (int) (_counter+1);
 break; }
case 21: {
_counter = (int) (_counter+1);
 break; }
case 22: {
_counter = (int) (_counter+1);
 break; }
case 23: {
_counter = (int) (_counter+1);
 break; }
case 24: {
_counter = (int) (_counter+1);
 break; }
case 25: {
_counter = (int) (_counter+1);
 break; }
case 26: {
_counter = (int) (_counter+1);
 break; }
}
;
 }
}
;
// Equality with the length means no character was skipped.
if (_counter==_checkedword.length()) { 
return __c.True;
 }else {
return __c.False;
 }
}
// True when the word holds no latin letters or digits
public boolean  _checkfarsicharecter(String _word) throws Exception{
// Uses the same counting loop as _checkcharecter, but with 36 values (a–z, then 0–9) and a zero
// test at the end. For example, "سلام" gives 0 matches and returns true, "ab1" gives 3 matches and
// returns false, and an empty word returns true.
String _checkedword = "";
int _i = 0;
int _counter = 0;
_checkedword = _word.toLowerCase();
_counter = (int) (0);
{
final int step3 = 1;
final int limit3 = (int) (_checkedword.length()-1);
for (_i = 0 ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3) ; _i += step3) {
switch (BA.switchObjectToInt(_checkedword.charAt(_i),BA.ObjectToChar("a"),BA.ObjectToChar("b"),BA.ObjectToChar("c"),BA.ObjectToChar("d"),BA.ObjectToChar("e"),BA.ObjectToChar("f"),BA.ObjectToChar("g"),BA.ObjectToChar("h"),BA.ObjectToChar("i"),BA.ObjectToChar("j"),BA.ObjectToChar("k"),BA.ObjectToChar("l"),BA.ObjectToChar("m"),BA.ObjectToChar("n"),BA.ObjectToChar("o"),BA.ObjectToChar("p"),BA.ObjectToChar("q"),BA.ObjectToChar("r"),BA.ObjectToChar("s"),BA.ObjectToChar("t"),BA.ObjectToChar("u"),BA.ObjectToChar("v"),BA.ObjectToChar("w"),BA.ObjectToChar("x"),BA.ObjectToChar("y"),BA.ObjectToChar("z"),BA.ObjectToChar("0"),BA.ObjectToChar("1"),BA.ObjectToChar("2"),BA.ObjectToChar("3"),BA.ObjectToChar("4"),BA.ObjectToChar("5"),BA.ObjectToChar("6"),BA.ObjectToChar("7"),BA.ObjectToChar("8"),BA.ObjectToChar("9") )) {
case 0: {
_counter = (int) (_counter+1);
 break; }
case 1: {
_counter = (int) (_counter+1);
 break; }
case 2: {
_counter = (int) (_counter+1);
 break; }
case 3: {
_counter = (int) (_counter+1);
 break; }
case 4: {
_counter = (int) (_counter+1);
 break; }
case 5: {
_counter = (int) (_counter+1);
 break; }
case 6: {
_counter = (int) (_counter+1);
 break; }
case 7: {
_counter = (int) (_counter+1);
 break; }
case 8: {
_counter = (int) (_counter+1);
 break; }
case 9: {
_counter = (int) (_counter+1);
 break; }
case 10: {
_counter = (int) (_counter+1);
 break; }
case 11: {
_counter = (int) (_counter+1);
 break; }
case 12: {
_counter = (int) (_counter+1);
 break; }
case 13: {
_counter = (int) (_counter+1);
 break; }
case 14: {
_counter = (int) (_counter+1);
 break; }
case 15: {
_counter = (int) (_counter+1);
 break; }
case 16: {
_counter = (int) (_counter+1);
 break; }
case 17: {
_counter = (int) (_counter+1);
 break; }
case 18: {
_counter = (int) (_counter+1);
 break; }
case 19: {
_counter = (int) (_counter+1);
 break; }
case 20: {
_counter = (int) (_counter+1);
 break; }
case 21: {
_counter = (int) (_counter+1);
 break; }
case 22: {
_counter = (int) (_counter+1);
 break; }
case 23: {
_counter = (int) (_counter+1);
 break; }
case 24: {
_counter = (int) (_counter+1);
 break; }
case 25: {
_counter = (int) (_counter+1);
 break; }
case 26: {
_counter = (int) (_counter+1);
 break; }
case 27: {
_counter = (int) (_counter+1);
 break; }
case 28: {
_counter = (int) (_counter+1);
 break; }
case 29: {
_counter = (int) (_counter+1);
 break; }
case 30: {
_counter = (int) (_counter+1);
 break; }
case 31: {
_counter = (int) (_counter+1);
 break; }
case 32: {
_counter = (int) (_counter+1);
 break; }
case 33: {
_counter = (int) (_counter+1);
 break; }
case 34: {
_counter = (int) (_counter+1);
 break; }
case 35: {
_counter = (int) (_counter+1);
 break; }
}
;
 }
}
;
// A single matched character is enough to make the result false.
if (_counter==0) { 
return __c.True;
 }else {
return __c.False;
 }
}
/**
 * True only when every character is a digit 0–9 or '.', e.g. "3.14" gives 4 of 4, so true; "3,14"
 * gives 3 of 4, so false. Several dots also pass ("1.2.3" is true), and an empty word is true.
 */
public boolean  _checknumber(String _word) throws Exception{
int _counter = 0;
int _i = 0;
_counter = (int) (0);
{
final int step2 = 1;
final int limit2 = (int) (_word.length()-1);
for (_i = 0 ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ; _i += step2) {
// No lowercasing is needed here because the list holds no letters. The 11 values map to cases 0 to
// 10.
switch (BA.switchObjectToInt(_word.charAt(_i),BA.ObjectToChar("0"),BA.ObjectToChar("1"),BA.ObjectToChar("2"),BA.ObjectToChar("3"),BA.ObjectToChar("4"),BA.ObjectToChar("5"),BA.ObjectToChar("6"),BA.ObjectToChar("7"),BA.ObjectToChar("8"),BA.ObjectToChar("9"),BA.ObjectToChar(".") )) {
case 0: {
_counter = (int) (_counter+1);
 break; }
case 1: {
_counter = (int) (_counter+1);
 break; }
case 2: {
_counter = (int) (_counter+1);
 break; }
case 3: {
_counter = (int) (_counter+1);
 break; }
case 4: {
_counter = (int) (_counter+1);
 break; }
case 5: {
_counter = (int) (_counter+1);
 break; }
case 6: {
_counter = (int) (_counter+1);
 break; }
case 7: {
_counter = (int) (_counter+1);
 break; }
case 8: {
_counter = (int) (_counter+1);
 break; }
case 9: {
_counter = (int) (_counter+1);
 break; }
case 10: {
_counter = (int) (_counter+1);
 break; }
}
;
 }
}
;
if (_counter==_word.length()) { 
return __c.True;
 }else {
return __c.False;
 }
}
public String  _class_globals() throws Exception{
return "";
}
/**
 * Entry point for B4A code. It delegates to innerInitialize and returns an empty string, as B4A
 * subs without a result value do.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
}
