/*
 * Load starts a Glide request on the application context for any model and wraps it so the caller
 * then picks bitmap or GIF.
 */
package ralmelio.b4a.glide;

import anywheresoftware.b4a.BA;

import com.bumptech.glide.Glide;

@BA.Version(3.70f)
@BA.Author("Sample Author")
@BA.ShortName("Glide")
public class GlideWrapper {
    public TypeRequest Load(Object Request){
        return new TypeRequest(Glide.with(BA.applicationContext).load(Request));
    }
}
