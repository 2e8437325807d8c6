/*
 * The callback for sign-in, sign-up and logout, giving a status byte and the user's authority.
 */
package com.jalvoro.ultraremotedata.UltraIR.IRInterface;

import com.jalvoro.ultraremotedata.UltraIR.IRInterface.Persist.IIRUserAuthority;

public interface IUserSignInUp {
    void userSignInUp(byte retStatus, IIRUserAuthority authority);
}
