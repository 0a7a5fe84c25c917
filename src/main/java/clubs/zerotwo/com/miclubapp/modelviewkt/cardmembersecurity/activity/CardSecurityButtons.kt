/*
 * Configures the two security buttons on one page of the member card view, choosing visibility,
 * label and click target from the page's ClubMember. The security card button opens
 * CardSecurityFormActivity with the member's contact data as extras. The dynamic code button opens
 * CardDynamicQRActivity with only the member id. Listeners are set even on hidden buttons, but a
 * GONE view receives no taps.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.cardmembersecurity.activity

import android.app.Fragment
import android.content.Intent
import android.view.View
import android.widget.Button

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.utils.Utils
import clubs.zerotwo.com.miclubapp.wrappers.ClubMember

/**
 * A member card page's buttons: the signed-in member's security card form, and the dynamic code
 * of the page's member; each shows only when the member has it active.
 */
fun setupCardSecurityButtons(fragment: Fragment, page: View, member: ClubMember, signedInMember: Boolean) {
    val securityCardBtn: Button = page.findViewById(R.id.securityCardBtn)
    val dynamicCodeBtn: Button = page.findViewById(R.id.dynamicCodeBtn)

    // Unlike the dynamic code button, this one also requires signedInMember, so another member's
    // page never shows it.
    securityCardBtn.visibility = if (signedInMember && Utils.checkShowServiceField(member.activeSecurityCard)) View.VISIBLE else View.GONE
    securityCardBtn.text = Utils.getStringText(fragment.getString(R.string.card_security_btn_text), member.labelactiveSecurityCard)
    securityCardBtn.setOnClickListener {
        val intent = Intent(fragment.activity, CardSecurityFormActivity::class.java)
        // Extras are looked up by these string keys, so a renamed key has to change in the
        // receiving activity as well.
        intent.putExtra("identificacion", member.identificationNumber)
        intent.putExtra("codigo", member.number)
        intent.putExtra("celular", member.cellphone)
        intent.putExtra("email", member.email)
        intent.putExtra("name", member.memberName)
        intent.putExtra("photo", member.photoUrl)
        fragment.startActivity(intent)
    }

    // Shown on any page whose member passes the check, whether or not it is the signed-in member.
    dynamicCodeBtn.visibility = if (Utils.checkShowServiceField(member.activeSecurityQRCode)) View.VISIBLE else View.GONE
    dynamicCodeBtn.text = Utils.getStringText(fragment.getString(R.string.card_dynamic_code_btn_text), member.labelactiveSecurityQRCode)
    dynamicCodeBtn.setOnClickListener {
        val intent = Intent(fragment.activity, CardDynamicQRActivity::class.java)
        intent.putExtra("idUserGenerateCode", member.idMember)
        fragment.startActivity(intent)
    }
}
