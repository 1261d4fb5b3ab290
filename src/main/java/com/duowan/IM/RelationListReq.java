/*
 * Paged request combining an optional UserId at tag 0 with a long and three ints at tags 1 to 4 in
 * the JCE/TAF tagged format. writeTo skips tag 0 when tId is null. readFrom treats every tag as
 * optional and decodes tId through a static template built on first use. iPage and iPageSize are
 * carried as given, with no range check in this class.
 */
package com.duowan.IM;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class RelationListReq extends JceStruct implements Cloneable {
   // Template instance the input stream uses to decode tag 0.
   static UserId cache_tId;
   public UserId tId = null;
   public long lUid = 0L;
   public int iRelation = 0;
   public int iPage = 0;
   public int iPageSize = 0;

   /**
    * Passes each initializer through its setter, so a new request has a null tId and zero page and
    * size.
    */
   public RelationListReq() {
      this.setTId(this.tId);
      this.setLUid(this.lUid);
      this.setIRelation(this.iRelation);
      this.setIPage(this.iPage);
      this.setIPageSize(this.iPageSize);
   }

   /**
    * Arguments are stored in tag order. tId may be null, in which case tag 0 is not serialized.
    */
   public RelationListReq(UserId tId, long lUid, int iRelation, int iPage, int iPageSize) {
      this.setTId(tId);
      this.setLUid(lUid);
      this.setIRelation(iRelation);
      this.setIPage(iPage);
      this.setIPageSize(iPageSize);
   }

   public UserId getTId() {
      return this.tId;
   }

   public void setTId(UserId tId) {
      this.tId = tId;
   }

   public long getLUid() {
      return this.lUid;
   }

   public void setLUid(long lUid) {
      this.lUid = lUid;
   }

   public int getIRelation() {
      return this.iRelation;
   }

   public void setIRelation(int iRelation) {
      this.iRelation = iRelation;
   }

   public int getIPage() {
      return this.iPage;
   }

   public void setIPage(int iPage) {
      this.iPage = iPage;
   }

   public int getIPageSize() {
      return this.iPageSize;
   }

   public void setIPageSize(int iPageSize) {
      this.iPageSize = iPageSize;
   }

   public boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other != null && this.getClass() == other.getClass()) {
         RelationListReq req = (RelationListReq)other;
         // Compares all five fields in tag order, stopping at the first mismatch.
         return !JceUtil.equals(this.tId, req.tId)?false:(!JceUtil.equals(this.lUid, req.lUid)?false:(!JceUtil.equals(this.iRelation, req.iRelation)?false:(!JceUtil.equals(this.iPage, req.iPage)?false:JceUtil.equals(this.iPageSize, req.iPageSize))));
      } else {
         return false;
      }
   }

   public int hashCode() {
      try {
         // Prints a stack trace and returns 0 on every call.
         throw new Exception("Need define key first!");
      } catch (Exception e) {
         e.printStackTrace();
         return 0;
      }
   }

   public Object clone() {
      Object cloned = null;

      try {
         // The copy is shallow: the clone refers to the same UserId object as the source.
         cloned = super.clone();
      } catch (CloneNotSupportedException e) {
         ;
      }

      return cloned;
   }

   public void writeTo(JceOutputStream out) {
      // Omitting a null tId keeps tag 0 out of the output, and a reader then sees it as absent.
      if(this.tId != null) {
         out.write(this.tId, 0);
      }

      out.write(this.lUid, 1);
      out.write(this.iRelation, 2);
      out.write(this.iPage, 3);
      out.write(this.iPageSize, 4);
   }

   public void readFrom(JceInputStream in) {
      // The static template is created only once, on the first readFrom by any instance.
      if(cache_tId == null) {
         cache_tId = new UserId();
      }

      this.setTId((UserId)in.read(cache_tId, 0, false));
      // Each primitive read passes the current value as the fallback, so a missing tag leaves that
      // field as it was. For example, a stream with only tags 1 and 2 keeps iPage and iPageSize at
      // their prior values.
      this.setLUid(in.read(this.lUid, 1, false));
      this.setIRelation(in.read(this.iRelation, 2, false));
      this.setIPage(in.read(this.iPage, 3, false));
      this.setIPageSize(in.read(this.iPageSize, 4, false));
   }

   public void display(StringBuilder builder, int level) {
      JceDisplayer displayer = new JceDisplayer(builder, level);
      displayer.display(this.tId, "tId");
      displayer.display(this.lUid, "lUid");
      displayer.display(this.iRelation, "iRelation");
      displayer.display(this.iPage, "iPage");
      displayer.display(this.iPageSize, "iPageSize");
   }

   public String className() {
      return "Show.RelationListReq";
   }

   public String fullClassName() {
      return "com.dallevex.oversea.nimo.server.model.wup.Show.RelationListReq";
   }
}
