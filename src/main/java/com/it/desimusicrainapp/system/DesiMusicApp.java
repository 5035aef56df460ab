/*
 * Provides two static memory helpers that each log their outcome: one raises the minimum VM heap
 * through reflection on platform levels 10 and below, and the other requests a garbage collection.
 */
package com.it.desimusicrainapp.system;

import android.os.Build;
import android.util.Log;

public class DesiMusicApp {



    /**
     * Set VM heap size to a higher level on API level 10 and below
     * to avoid VM out of memory issues
     */

    public static void setVMHeapSize(){
        boolean vmtask=true;
        String exceptionstr= "No details available";

        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion <= 10){
            Log.d("API Level:\tTRUE ", "" + currentapiVersion);
            try {
                // Reflection is used because VMRuntime is not a public API; any lookup or
                // invocation failure lands in the catch and is logged instead of thrown.
                Class<?> rt = Class.forName("dalvik.system.VMRuntime");
                Object runtime = rt.getMethod("getRuntime").invoke(null);
                // The value 62914560 bytes is 60 × 1024 × 1024, which matches the 60MB in the
                // success log.
                rt.getMethod("setMinimumHeapSize", long.class).invoke(runtime, 62914560);
            }
            catch (Exception e) {
                vmtask=false;
                exceptionstr=e.getMessage();
            }
            finally {
                // The finally block logs once per call and picks its message by vmtask, which only
                // the catch clears.
                if(vmtask)
                    Log.e("VM Heap", "Configured successfully to default 60MB");
                else
                    Log.e("VM Heap", "Unable to set VM Heap size:: "+exceptionstr);
            }
        }
        else {
            Log.d("API Level:\tFALSE ", "" + currentapiVersion);
        }
    }

    public static void invokeGC(){
        boolean task=true;
        try{
            System.gc();
        }
        catch (Exception e){
            task=false;
        }
        finally {
            if(task)
                Log.e("GC", "Manually invoked garbage collector");
            else
                Log.e("GC", "Error occured while invoking garbage collector");
        }

    }
}
