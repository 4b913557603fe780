/*
 * Adds small Kotlin extensions for views, toasts, inflation, activity launch, RxJava threading and
 * image loading, each forwarding to the platform, MyToast or the ImageLoaderImpl singleton. The
 * plain visible, gone and toast functions take the view or context as an argument instead of as a
 * receiver.
 */
package com.syravel.weex.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

import com.syravel.baselibrary.utils.glideu.GlideCircleTransform
import com.syravel.weex.utils.MyToast
import com.syravel.weex.utils.imageloader.ImageLoaderImpl

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

// Toast显示string+Int
fun Context.toast(msg: Any?){
    // Concatenating with an empty string turns any value, including null, into text, so a null msg
    // shows as the word null.
    MyToast.show("" + msg)
}


// 显示隐藏
fun View.visible(){
    visibility = View.VISIBLE
}

fun View.gone(){
    visibility = View.GONE
}

// The same, for a view that is passed in
@JvmName("visibleView")
fun visible(view: View) {
    view.visible()
}

/**
 * Without a distinct JvmName, this function and View.gone() would both compile to a static
 * gone(View) in the file class and clash.
 */
@JvmName("goneView")
fun gone(view: View) {
    view.gone()
}

fun toast(context: Context, msg: String) {
    context.toast(msg)
}

fun View.invisible(){
    visibility = View.INVISIBLE
}

// adapter 的inflater可以直接通过parent.xx 当前context是parent的上下文 布局为传进来的id
fun ViewGroup.inflater(@LayoutRes layoutRes:Int):View{
    // Passing this as root with attachToRoot false gives the view the parent's layout params
    // without adding it, leaving the adapter to attach it.
    return LayoutInflater.from(context).inflate(layoutRes,this,false)
}

inline fun <reified T: Activity>Activity.startAct(){
    startActivity(Intent(this,T ::class.java))
}

fun <T> Observable<T>.applySchedulers():Observable<T>{
    // Subscription and disposal run on the IO scheduler and results arrive on the Android main
    // thread; any operator placed after this call also runs on the main thread.
    return this.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
inline fun <reified T: View>Activity.findView(@IdRes resId:Int):View{
    return findViewById<View>(resId)
}

/**
 * 加载图片相关
 */
fun ImageView.load(url: String) {
    ImageLoaderImpl.getInstance().load(this, url)
}

fun ImageView.load(url: String, width: Int, height: Int) {
    ImageLoaderImpl.getInstance().load(this, url, width, height)
}

fun ImageView.load(url: String, width: Int, height: Int, @DrawableRes errorImg: Int) {
    // The loader takes errorImg before width and height, the reverse of this function's order.
    ImageLoaderImpl.getInstance().load(this, url, errorImg, width, height)
}

fun ImageView.load(url: String, width: Int, height: Int, @DrawableRes placeholder: Int, @DrawableRes errorImg: Int) {
    ImageLoaderImpl.getInstance().load(this, url, placeholder, errorImg, width, height)
}

fun ImageView.load(url: String, width: Int, height: Int, @DrawableRes placeholder: Int, @DrawableRes errorImg: Int, transform: GlideCircleTransform) {
    ImageLoaderImpl.getInstance().load(this, url, placeholder, errorImg, width, height, transform)
}

fun ImageView.load(url: String, width: Int, height: Int, @DrawableRes errorImg: Int, transform: GlideCircleTransform) {
    ImageLoaderImpl.getInstance().load(this, url, errorImg, width, height, transform)
}

fun ImageView.load(url: String, width: Int, height: Int, transform: GlideCircleTransform) {
    ImageLoaderImpl.getInstance().load(this, url, width, height, transform)
}

fun ImageView.load(url: String, transform: GlideCircleTransform){
    ImageLoaderImpl.getInstance().load(this,url,transform)
}
