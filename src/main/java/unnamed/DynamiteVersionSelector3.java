package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteVersionSelector3 implements DynamiteModule.a {
    @Override
    public final DynamiteModule.a.a_2 a(Context context, String str, DynamiteModule.a.b versions) {
        DynamiteModule.a.a_2 result = new DynamiteModule.a.a_2();
        result.b = versions.b(context, str, false);
        if (result.b != 0) {
            result.c = 1;
        } else {
            result.c = 0;
        }
        return result;
    }
}
