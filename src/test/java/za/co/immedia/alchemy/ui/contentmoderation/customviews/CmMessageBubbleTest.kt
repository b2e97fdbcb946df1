/*
 * Inflates the report-success dialog layout and drives the message bubble inside it with a
 * username, a trusted flag and a message that carries a video attachment. It then binds the
 * bubble's single child view to CmMessageBubbleBinding and checks the texts and visibilities that
 * result.
 */
package za.co.immedia.alchemy.ui.contentmoderation.customviews

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import za.co.immedia.alchemy.databinding.CmMessageBubbleBinding
import za.co.immedia.alchemy.databinding.DialogCmReportSuccessBinding
import za.co.immedia.alchemy.models.chat.Attachment
import za.co.immedia.alchemy.models.chat.enums.AttachmentType
import za.co.immedia.alchemy.ui.home.HomeActivity

@RunWith(RobolectricTestRunner::class)
class CmMessageBubbleTest {

    @Test
    fun reportedMessageShowsSenderBadgeAndAttachmentInPlaceOfText() {
        // The activity only supplies a themed layout inflater.
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val dialog = DialogCmReportSuccessBinding.inflate(activity.layoutInflater)
        dialog.cmReportBubble.setUsername("Lerato Dlamini", null)
        dialog.cmReportBubble.setTrustedStatus(true)
        // The text "look at this" is expected to give way to the label of the attachment type.
        dialog.cmReportBubble.setMessage("look at this", listOf(Attachment(AttachmentType.VIDEO, "http://127.0.0.1:8089/thumb.jpg")))

        assertEquals(1, dialog.cmReportBubble.childCount)
        val bubble = CmMessageBubbleBinding.bind(dialog.cmReportBubble.getChildAt(0))
        with(bubble.usernameLayout) {
            // The avatar text is expected to be the initials of the two words in the name. With a
            // null avatar image, the image view is expected to be GONE.
            assertEquals(listOf("Lerato Dlamini", "LD"), listOf(listItemChatUsernameTextView.text, avatarTextView.text).map { it.toString() })
            // The trusted icon is expected to be visible because setTrustedStatus(true) was
            // called.
            assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE),
                listOf(root.visibility, listItemChatTrustedUserIconImage.visibility, avatarImageView.visibility))
        }
        assertEquals("Video", bubble.messageTextView.text.toString())
        assertEquals(listOf(View.VISIBLE, View.VISIBLE),
            listOf(bubble.attachmentIconImageView.visibility, bubble.attachmentPreviewImageView.visibility))
    }
}
