// Stand-in for the ButterKnife 10.2.3 runtime (com.jakewharton:butterknife): ButterKnife.bind, reflective lookup of the generated _ViewBinding.
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.lang.reflect.InvocationTargetException;

/**
 * Binds views and listeners by creating the generated {@code <Class>_ViewBinding} of the target's
 * class, or of its nearest superclass that has one.
 */
public final class ButterKnife {
    private ButterKnife() {
    }

    /** Binds an activity; views are looked up in its window's decor view. */
    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView());
    }

    /** Binds a dialog; views are looked up in its window's decor view. */
    public static Unbinder bind(Dialog target) {
        return bind(target, target.getWindow().getDecorView());
    }

    /** Binds target with views looked up in source; Unbinder.EMPTY when no binding class exists. */
    public static Unbinder bind(Object target, View source) {
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            String name = cls.getName();
            if (name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")) {
                break;
            }
            Class<?> bindingClass;
            try {
                // Each call looks the binding class up again; the ButterKnife runtime keeps found
                // constructors, and misses, in a cache.
                bindingClass = Class.forName(name + "_ViewBinding", true, cls.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                return (Unbinder) bindingClass.getConstructor(cls, View.class).newInstance(target, source);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException("Unable to create binding instance.", cause);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to create binding instance for " + bindingClass.getName(), e);
            }
        }
        return Unbinder.EMPTY;
    }
}
