/*
 * Routes calls made through Kawa ModuleMethod objects to the moreapps form instance held in form.
 * The form's constructor creates one frame, stores itself in form and builds each ModuleMethod
 * with this frame and a selector number, so a selector used here must match the one passed there.
 * For each arity the runtime first calls a matchN method, which checks argument types, copies the
 * arguments into the CallContext and accepts by returning 0. It then calls the applyN method,
 * which switches on the same selector and casts and forwards the arguments. Selectors a given
 * arity does not list fall through to ModuleBody.
 */
package com.lannolix.Mummy_Candies;

import android.os.Bundle;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

public class MoreappsFrame  extends ModuleBody
{

    /**
     * The form that every instance call is forwarded to; the moreapps constructor sets it right
     * after building the frame, and it must be set before any instance selector is applied or the
     * call fails with a NullPointerException. Selectors 18, 20, 22 and 23 call static methods and
     * do not use it.
     */
    moreapps form;

    @Override
    public Object apply1(ModuleMethod vmethod, Object arg1)
            throws Throwable
    {
        // One-argument calls; selector 5 also appears in apply2, so the two arities reach the two
        // overloads of lookupInFormEnvironment.
        switch (vmethod.selector)
        {
            case 1:
                return this.form.getSimpleName(arg1);
            case 2:
                this.form.onCreate((Bundle) arg1);
                // Procedures with no Java result return Values.empty, the empty multiple-value
                // result, rather than null.
                return Values.empty;
            case 3:
                this.form.androidLogForm(arg1);
                return Values.empty;
            case 5:
                return this.form.lookupInFormEnvironment((Symbol) arg1);
            case 7:
                // Maps the primitive boolean to the canonical Boolean objects, because Scheme-side
                // callers such as dispatchGenericEvent test truth by comparing against
                // Boolean.FALSE.
                return this.form.isBoundInFormEnvironment((Symbol) arg1) ? Boolean.TRUE : Boolean.FALSE;
            case 12:
                this.form.addToFormDoAfterCreation(arg1);
                return Values.empty;
            case 13:
                this.form.sendError(arg1);
                return Values.empty;
            case 14:
                this.form.processException(arg1);
                return Values.empty;
        }
        // Selectors with no one-argument case here, such as 4, are left to ModuleBody.
        return super.apply1(vmethod, arg1);
    }

    @Override
    public int match1(ModuleMethod vmethod, Object arg1, CallContext ctx)
    {
        // Accepts a one-argument call by storing the argument in value1, the method in proc and
        // the argument count 1 in pc, then returning 0; where an instanceof check fails, it
        // returns a negative code and stores nothing.
        switch (vmethod.selector)
        {
            case 1:
                ctx.value1 = arg1;
                ctx.proc = vmethod;
                ctx.pc = 1;
                return 0;
            case 2:
                if (!(arg1 instanceof moreapps))
                    return -786431;
                ctx.value1 = arg1;
                ctx.proc = vmethod;
                ctx.pc = 1;
                return 0;
            case 3:
                ctx.value1 = arg1;
                ctx.proc = vmethod;
                ctx.pc = 1;
                return 0;
            case 5:
                if (!(arg1 instanceof Symbol))
                    return -786431;
                ctx.value1 = arg1;
                ctx.proc = vmethod;
                ctx.pc = 1;
                return 0;
            case 7:
                if (!(arg1 instanceof Symbol))
                    return -786431;
                ctx.value1 = arg1;
                ctx.proc = vmethod;
                ctx.pc = 1;
                return 0;
            case 12:
                ctx.value1 = arg1;
                ctx.proc = vmethod;
                ctx.pc = 1;
                return 0;
            case 13:
                ctx.value1 = arg1;
                ctx.proc = vmethod;
                ctx.pc = 1;
                return 0;
            case 14:
                if (!(arg1 instanceof moreapps))
                    return -786431;
                ctx.value1 = arg1;
                ctx.proc = vmethod;
                ctx.pc = 1;
                return 0;
        }
        return super.match1(vmethod, arg1, ctx);
    }

    @Override
    public Object apply2(ModuleMethod vmethod, Object arg1, Object arg2)
            throws Throwable
    {
        // Two-argument calls; each Symbol cast here is guarded by the matching instanceof check in
        // match2.
        switch (vmethod.selector)
        {
            case 4:
                this.form.addToFormEnvironment((Symbol) arg1, arg2);
                return Values.empty;
            case 5:
                return this.form.lookupInFormEnvironment((Symbol) arg1, arg2);
            case 8:
                this.form.addToGlobalVarEnvironment((Symbol) arg1, arg2);
                return Values.empty;
            case 9:
                this.form.addToEvents(arg1, arg2);
                return Values.empty;
            case 11:
                this.form.addToGlobalVars(arg1, arg2);
                return Values.empty;
            case 17:
                return this.form.lookupHandler(arg1, arg2);
        }
        return super.apply2(vmethod, arg1, arg2);
    }

    @Override
    public int match2(ModuleMethod vmethod, Object arg1, Object arg2,
            CallContext ctx)
    {
        // Same accept protocol as match1, with value1, value2 and pc = 2; only selectors whose
        // target takes a Symbol first argument check its type.
        switch (vmethod.selector)
        {
            case 4:
                if (!(arg1 instanceof Symbol))
                    return -786431;
                ctx.value1 = arg1;
                ctx.value2 = arg2;
                ctx.proc = vmethod;
                ctx.pc = 2;
                return 0;
            case 5:
                if (!(arg1 instanceof Symbol))
                    return -786431;
                ctx.value1 = arg1;
                ctx.value2 = arg2;
                ctx.proc = vmethod;
                ctx.pc = 2;
                return 0;
            case 8:
                if (!(arg1 instanceof Symbol))
                    return -786431;
                ctx.value1 = arg1;
                ctx.value2 = arg2;
                ctx.proc = vmethod;
                ctx.pc = 2;
                return 0;
            case 9:
                ctx.value1 = arg1;
                ctx.value2 = arg2;
                ctx.proc = vmethod;
                ctx.pc = 2;
                return 0;
            case 11:
                ctx.value1 = arg1;
                ctx.value2 = arg2;
                ctx.proc = vmethod;
                ctx.pc = 2;
                return 0;
            case 17:
                ctx.value1 = arg1;
                ctx.value2 = arg2;
                ctx.proc = vmethod;
                ctx.pc = 2;
                return 0;
        }
        return super.match2(vmethod, arg1, arg2, ctx);
    }

    @Override
    public Object apply4(ModuleMethod vmethod, Object arg1, Object arg2,
            Object arg3, Object arg4)
            throws Throwable
    {
        // Four-argument calls: component registration and the two event-dispatch entry points.
        switch (vmethod.selector)
        {
            case 10:
                this.form.addToComponents(arg1, arg2, arg3, arg4);
                return Values.empty;
            case 15:
                return this.form.dispatchEvent((Component) arg1, (String) arg2,
                        (String) arg3, (Object[]) arg4) ? Boolean.TRUE : Boolean.FALSE;
            case 16:
                // Scheme truth: any value other than Boolean.FALSE, null included, counts as true,
                // so only an explicit #f yields false; for example Boolean.TRUE gives true.
                boolean notAlreadyHandled = arg3 != Boolean.FALSE;
                this.form.dispatchGenericEvent((Component) arg1, (String) arg2,
                        notAlreadyHandled, (Object[]) arg4);
                return Values.empty;
            default:
                return super.apply4(vmethod, arg1, arg2, arg3, arg4);
        }
    }

    @Override
    public int match4(ModuleMethod vmethod, Object arg1, Object arg2,
            Object arg3, Object arg4, CallContext ctx)
    {
        // Checks arguments in order and returns a different negative code for each position whose
        // check fails, storing each value only after it passes; selector 10 accepts any arguments
        // because addToComponents takes plain Objects.
        switch (vmethod.selector)
        {
            case 10:
                ctx.value1 = arg1;
                ctx.value2 = arg2;
                ctx.value3 = arg3;
                ctx.value4 = arg4;
                ctx.proc = vmethod;
                ctx.pc = 4;
                return 0;
            case 15:
                if (!(arg1 instanceof moreapps))
                    return -786431;
                ctx.value1 = arg1;
                if (!(arg2 instanceof Component))
                    return -786430;
                ctx.value2 = arg2;
                if (!(arg3 instanceof String))
                    return -786429;
                ctx.value3 = arg3;
                if (!(arg4 instanceof String))
                    return -786428;
                ctx.value4 = arg4;
                ctx.proc = vmethod;
                ctx.pc = 4;
                return 0;
            case 16:
                if (!(arg1 instanceof moreapps))
                    return -786431;
                ctx.value1 = arg1;
                if (!(arg2 instanceof Component))
                    return -786430;
                ctx.value2 = arg2;
                if (!(arg3 instanceof String))
                    return -786429;
                ctx.value3 = arg3;
                ctx.value4 = arg4;
                ctx.proc = vmethod;
                ctx.pc = 4;
                return 0;
        }
        return super.match4(vmethod, arg1, arg2, arg3, arg4, ctx);
    }

    @Override
    public Object apply0(ModuleMethod vmethod)
            throws Throwable
    {
        // Zero-argument calls: selectors 18, 20, 22 and 23 reach static methods and need no form,
        // while 19 and 21 run on the form instance.
        switch (vmethod.selector)
        {
            case 18:
                // Reached when $define applies the nullValue method as the value thunk of the
                // *the-null-value* global variable; it yields Java null.
                return moreapps.makeNullValue();
            case 19:
                // Builds the whole form; this is how the $define ModuleMethod reaches it.
                this.form.$define();
                return Values.empty;
            case 20:
                return moreapps.setFormProperties();
            case 21:
                return this.form.moreapps$Initialize();
            case 22:
                return moreapps.setWebViewerHomeUrl();
            case 23:
                return moreapps.setWebViewerHomeUrlCopy();
        }
        return super.apply0(vmethod);
    }

    @Override
    public int match0(ModuleMethod vmethod, CallContext ctx)
    {
        // There are no arguments to store, so each zero-argument selector is accepted by recording
        // the method and pc = 0.
        switch (vmethod.selector)
        {
            case 18:
                ctx.proc = vmethod;
                ctx.pc = 0;
                return 0;
            case 19:
                ctx.proc = vmethod;
                ctx.pc = 0;
                return 0;
            case 20:
                ctx.proc = vmethod;
                ctx.pc = 0;
                return 0;
            case 21:
                ctx.proc = vmethod;
                ctx.pc = 0;
                return 0;
            case 22:
                ctx.proc = vmethod;
                ctx.pc = 0;
                return 0;
            case 23:
                ctx.proc = vmethod;
                ctx.pc = 0;
                return 0;
        }
        return super.match0(vmethod, ctx);
    }
}
