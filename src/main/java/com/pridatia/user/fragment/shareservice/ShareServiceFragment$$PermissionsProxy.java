/*
 * Routes Permissions4M callbacks for request code 6 to ShareServiceFragment: a grant, a denial and
 * the no-rationale intent each call the matching host method, and any other code is ignored.
 * rationale does nothing, and customRationale returns false.
 */
package com.pridatia.user.fragment.shareservice;

import android.content.Intent;

import com.joker.api.Permissions4M;
import com.joker.api.wrapper.AnnotationWrapper;

public class ShareServiceFragment$$PermissionsProxy implements AnnotationWrapper.PermissionsProxy<ShareServiceFragment> {

  @Override
  public void startSyncRequestPermissionsMethod(ShareServiceFragment host) {
    Permissions4M.requestPermission(host, "null", 0);
  }

  @Override
  public void rationale(ShareServiceFragment host, int requestCode) {

  }

  @Override
  public boolean customRationale(ShareServiceFragment host, int requestCode) {
    return false;
  }

  @Override
  public void granted(ShareServiceFragment host, int requestCode) {
    switch(requestCode) {
      case 6:
        host.granted();
        break;
      default:
        break;
    }
  }

  @Override
  public void denied(ShareServiceFragment host, int requestCode) {
    switch(requestCode) {
      case 6:
        host.denied();
        break;
      default:
        break;
    }
  }

  @Override
  public void intent(ShareServiceFragment host, int requestCode, Intent intent) {
    // The intent received here is forwarded to nonRationale, which offers to start it from a
    // dialog.
    switch(requestCode) {
      case 6:
        host.nonRationale(intent);
        break;
      default:
        break;
    }
  }
}
