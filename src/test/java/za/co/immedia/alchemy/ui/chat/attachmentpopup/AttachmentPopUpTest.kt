/*
 * Drives AttachmentPopUp twice on a HomeActivity: first for an audio attachment, checking its
 * duration text and play and stop controls, and that send passes caption, type and path to
 * DialogListener.sendAttachment and closes the dialog; then as a reply to a picture message,
 * checking the reply preview and that send produces a SendChatRequest. The listener writes every
 * call into sent, so both the order and the content of calls can be asserted.
 */
package za.co.immedia.alchemy.ui.chat.attachmentpopup

import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.models.chat.Attachment
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.ChatSender
import za.co.immedia.alchemy.models.chat.SendChatRequest
import za.co.immedia.alchemy.models.chat.enums.AttachmentType
import za.co.immedia.alchemy.ui.home.HomeActivity

@RunWith(RobolectricTestRunner::class)
class AttachmentPopUpTest {

    @Test
    fun audioPlaysWithProgressAndSendHandsCaptionOrReplyToTheListener() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val audio = "file:///sdcard/Music/voice-note.m4a"
        // Registers a 65_000 ms clip for this path so the shadow player can prepare it; 65 s is 1
        // min 5 s, shown as 01:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(audio)), ShadowMediaPlayer.MediaInfo(65_000, 0))
        // Audio sends are stored as a three-item list and replies as the request itself, so one
        // list can be compared against either.
        val sent = mutableListOf<Any?>()
        val listener = object : AttachmentPopUp.DialogListener {
            override fun sendAttachment(message: String?, contentType: String?, mediaContent: String?) {
                sent.add(listOf(message, contentType, mediaContent))
            }
            override fun sendReply(sendChatRequest: SendChatRequest) { sent.add(sendChatRequest) }
        }

        // The fifth argument, the reply item, is null here, which keeps this popup in attachment
        // mode.
        val popUp = AttachmentPopUp(activity, audio, "attachment_audio", null, null, listener).apply { show() }
        fun shown(id: Int) = popUp.findViewById<View>(id).visibility
        assertEquals("01:05", popUp.findViewById<TextView>(R.id.time_duration_text_view).text)
        popUp.findViewById<View>(R.id.audio_control_play).performClick()
        ShadowChoreographer.setPaused(true) // else idling runs the progress animation, and the clip, to their end
        ShadowLooper.idleMainLooper()
        // Playing hides play and shows stop and progress; stopping reverts to play, hides stop and
        // makes progress invisible rather than gone, so it keeps its layout space.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE),
            listOf(shown(R.id.audio_control_play), shown(R.id.audio_control_stop), shown(R.id.audio_control_progress)))
        popUp.findViewById<View>(R.id.audio_control_stop).performClick()
        assertEquals(listOf(View.VISIBLE, View.GONE, View.INVISIBLE),
            listOf(shown(R.id.audio_control_play), shown(R.id.audio_control_stop), shown(R.id.audio_control_progress)))
        popUp.findViewById<EditText>(R.id.attachment_edit_text).setText("Listen to this")
        popUp.findViewById<View>(R.id.attachment_send_button).performClick()
        // removeAt empties sent, so the final assertion sees only the reply.
        assertEquals(listOf("Listen to this", "attachment_audio", audio), sent.removeAt(0))
        assertFalse(popUp.isShowing)

        val item = ChatItemResponse("m7", "g2", null, ChatSender("Sipho", true), listOf(Attachment(AttachmentType.PICTURE, null)))
        // Passing the chat item with no source path is what the test relies on for reply mode.
        val reply = AttachmentPopUp(activity, null, "attachment_reply", null, item, listener).apply { show() }
        // A PICTURE attachment with no caption is expected to preview as Photo, with the trusted
        // icon shown because the sender flag is true.
        assertEquals("Photo", reply.findViewById<TextView>(R.id.attachment_reply_message_text_view).text.toString())
        assertEquals(View.VISIBLE, reply.findViewById<View>(R.id.attachment_reply_trusted_image_view).visibility)
        reply.findViewById<EditText>(R.id.attachment_edit_text).setText("Nice picture")
        reply.findViewById<View>(R.id.attachment_send_button).performClick()
        // The request pairs the typed text with the item's second and then first id, here Nice
        // picture, g2, m7.
        assertEquals(listOf(SendChatRequest("Nice picture", "g2", "m7")), sent)
    }
}
