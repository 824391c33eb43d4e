package com.aldero.shop.app.adapters.secret

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.aldero.shop.app.R
import com.mivemex.base.entity.SecretTopicEntity

/**
 * The topic of a secret on its detail page, shown as "#name".
 */
class SecretDetailTopicAdapter :
    BaseQuickAdapter<SecretTopicEntity, BaseViewHolder>(R.layout.item_secret_detail_topic) {
    override fun convert(holder: BaseViewHolder, item: SecretTopicEntity) {
        holder.setText(R.id.tvTopic, "#" + (item.topicName ?: ""))
    }
}
