/*
 * Holds the optional text and link fields for one floor header. Every property is nullable,
 * mutable and defaults to null, so the model can be built empty and filled in field by field.
 */
package ctrip.android.publicproduct.secondhome.flowview.model

data class HomeFlowProductHeadModel (
        var  imageTag:String?=null, // 标签文案
        var  imageUrl:String?=null, // 图片链接
        var  imageTitle:String?=null, // 标题
        var  imageSubTitle:String?=null, // 副标题
        var  moreUrl:String?=null, // 查看地址
        var  moreText:String?=null, // 查看title
        var  url:String?=null, // jumpurl
        var  extension:String?=null,
        var  title:String?=null,
        var  originImageUrl:String?=null
)
