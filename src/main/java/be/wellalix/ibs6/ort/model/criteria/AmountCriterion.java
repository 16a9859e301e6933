/*
 * Persistent criterion on a number attribute that adds a debit flag and builds its own query
 * clause and parameter list. getQueryClause and getParameters both ask queryForAbs whether the
 * attribute is compared by absolute value, so the clause and its parameters always agree. For
 * example, start -50 and end -10 give ABS(attribute) with parameters 10 and 50, while start -10
 * and end 20 use the superclass clause with -10 and 20. The single extra field, booleanValue, gets
 * the same OpenJPA plumbing as the inherited fields, at local index 0.
 */
package be.wellalix.ibs6.ort.model.criteria;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.StateManager;

/**
 * Extends {@link NumberCriterion} with an option to only match debit (negative) amounts
 */
@Entity
@SuppressWarnings("all")
@DiscriminatorValue("AMOUNT")
public class AmountCriterion extends NumberCriterion implements PersistenceCapable {
  private static final long serialVersionUID = 8768322358552634589L;
  
  /**
   * Whether only debit amounts are matched
   */
  private boolean booleanValue = false;
  
  public boolean isDebit() {
    return pcGetbooleanValue(this);
  }
  
  public void setDebit(final boolean booleanValue) {
    pcSetbooleanValue(this, booleanValue);
  }
  
  /**
   * Absolute number of booleanValue; NumberCriterion's managed fields come first.
   */
  private static int pcInheritedFieldCount = NumberCriterion.pcGetManagedFieldCount();
  
  private static String[] pcFieldNames;
  
  private static Class[] pcFieldTypes;
  
  private static byte[] pcFieldFlags;
  
  private static Class pcPCSuperclass = NumberCriterion.class;
  
  /*
   * Registers the persistent field metadata with OpenJPA
   */
  static {
    // booleanValue is local index 0, the only case in each switch below; any other non-negative
    // index throws.
    pcFieldNames = new String[] { "booleanValue" };
    pcFieldTypes = new Class[] { boolean.class };
    pcFieldFlags = new byte[] { 26 };
    PCRegistry.register(AmountCriterion.class, pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass,
        "AmountCriterion", new AmountCriterion());
  }
  
  protected transient boolean pcVersionInit;
  
  @Override
  public int pcGetEnhancementContractVersion() {
    return 2;
  }
  
  @Override
  protected void pcClearFields() {
    super.pcClearFields();
    this.booleanValue = false;
  }
  
  @Override
  public PersistenceCapable pcNewInstance(final StateManager sm, final Object oid, final boolean clear) {
    // Same construction as in the other entities: optional reset, attach the StateManager, then
    // copy key fields from the id when one is given.
    final AmountCriterion o = new AmountCriterion();
    if (clear) {
      o.pcClearFields();
    }
    o.pcStateManager = sm;
    o.pcCopyKeyFieldsFromObjectId(oid);
    return o;
  }
  
  @Override
  public PersistenceCapable pcNewInstance(final StateManager sm, final boolean clear) {
    final AmountCriterion o = new AmountCriterion();
    if (clear) {
      o.pcClearFields();
    }
    o.pcStateManager = sm;
    return o;
  }
  
  protected static int pcGetManagedFieldCount() {
    // One own field on top of NumberCriterion's count.
    return 1 + NumberCriterion.pcGetManagedFieldCount();
  }
  
  @Override
  public void pcReplaceField(final int fieldNumber) {
    // Negative local indices belong to NumberCriterion and are delegated upward.
    final int field = fieldNumber - AmountCriterion.pcInheritedFieldCount;
    if (field < 0) {
      super.pcReplaceField(fieldNumber);
    } else {
      switch (field) {
        case 0 :
          this.booleanValue = this.pcStateManager.replaceBooleanField(this, fieldNumber);
          break;
        default :
          throw new IllegalArgumentException();
      }
    }
  }
  
  @Override
  public void pcReplaceFields(final int[] fieldNumbers) {
    for (int i = 0; i < fieldNumbers.length; i++) {
      this.pcReplaceField(fieldNumbers[i]);
    }
  }
  
  @Override
  public void pcProvideField(final int fieldNumber) {
    final int field = fieldNumber - AmountCriterion.pcInheritedFieldCount;
    if (field < 0) {
      super.pcProvideField(fieldNumber);
    } else {
      switch (field) {
        case 0 :
          this.pcStateManager.providedBooleanField(this, fieldNumber, this.booleanValue);
          break;
        default :
          throw new IllegalArgumentException();
      }
    }
  }
  
  @Override
  public void pcProvideFields(final int[] fieldNumbers) {
    for (int i = 0; i < fieldNumbers.length; i++) {
      this.pcProvideField(fieldNumbers[i]);
    }
  }
  
  protected void pcCopyField(final AmountCriterion other, final int fieldNumber) {
    final int field = fieldNumber - AmountCriterion.pcInheritedFieldCount;
    if (field < 0) {
      super.pcCopyField(other, fieldNumber);
    } else {
      switch (field) {
        case 0 :
          this.booleanValue = other.booleanValue;
          break;
        default :
          throw new IllegalArgumentException();
      }
    }
  }
  
  @Override
  public void pcCopyFields(final Object fromObject, final int[] fieldNumbers) {
    final AmountCriterion other = (AmountCriterion) fromObject;
    // Copying requires the same non-null StateManager on both sides.
    if (other.pcStateManager != this.pcStateManager) {
      throw new IllegalArgumentException();
    }
    if (this.pcStateManager == null) {
      throw new IllegalStateException();
    }
    for (int i = 0; i < fieldNumbers.length; i++) {
      this.pcCopyField(other, fieldNumbers[i]);
    }
  }
  
  @Override
  public Class pcGetIDOwningClass() {
    return AmountCriterion.class;
  }
  
  private static final boolean pcGetbooleanValue(final AmountCriterion that) {
    if (that.pcStateManager == null) {
      return that.booleanValue;
    }
    // An attached StateManager is told the flag is being read before it is returned.
    that.pcStateManager.accessingField(AmountCriterion.pcInheritedFieldCount + 0);
    return that.booleanValue;
  }
  
  private static final void pcSetbooleanValue(final AmountCriterion that, final boolean value) {
    if (that.pcStateManager == null) {
      that.booleanValue = value;
      return;
    }
    // With a StateManager the change is handed over with the old and new flag instead of being
    // assigned here.
    that.pcStateManager.settingBooleanField(that, AmountCriterion.pcInheritedFieldCount + 0, that.booleanValue, value,
        0);
  }
  
  private void writeObject(final ObjectOutputStream out) throws IOException {
    final boolean write = this.pcSerializing();
    out.defaultWriteObject();
    if (write) {
      this.pcSetDetachedState(null);
    }
  }
  
  private void readObject(final ObjectInputStream in) throws IOException, ClassNotFoundException {
    this.pcSetDetachedState(PersistenceCapable.DESERIALIZED);
    in.defaultReadObject();
  }
  
  /**
   * Returns the query clause for an AmountCriterion.
   * 
   * When the ABS operator is needed, the attribute is wrapped in ABS(...) and compared with the absolute
   * values of the limits. When debit is set, the attribute must also be negative.
   * 
   * @return The query clause for an AmountCriterion
   */
  @Override
  public String getQueryClause() {
    boolean hasParams = true;
    final StringBuilder query = new StringBuilder();
    // With no limits at all, the clause can only be the debit test or an empty string.
    if (this.getStartNumber() == null && this.getEndNumber() == null) {
      hasParams = false;
    }
    if (hasParams) {
      if (this.queryForAbs()) {
        // In the absolute-value case, the subject is wrapped in ABS and followed by the
        // condition's predicate. getCorrectedValue turns the parameters positive to match.
        query.append("ABS(").append(Criterion.pcGetentityAttribute(this).getQueryClauseSubject()).append(") ").append(Criterion.pcGetcondition(this).getQueryClausePredicate());
      } else {
        // A negative-only lower bound or a limit range crossing zero keeps the superclass's signed
        // comparison.
        query.append(super.getQueryClause());
      }
    }
    if (this.isDebit()) {
      if (hasParams) {
        // AND is only needed when a limit clause precedes the debit test.
        query.append(" AND ");
      }
      // Debit alone, with no limits, gives just "attribute < 0" and an empty parameter list.
      query.append(Criterion.pcGetentityAttribute(this).getQueryClauseSubject()).append(" < 0");
    }
    return query.toString();
  }
  
  @Override
  public List<Object> getParameters() {
    final List<Object> parameters = new ArrayList<Object>();
    // A start limit without an end, or an end without a start, gives a single parameter.
    if (this.getStartNumber() != null && this.getEndNumber() == null) {
      // A single limit gives one parameter, made absolute when queryForAbs holds. For example,
      // start 100 gives 100, while start -100 stays -100 because that case is not absolute.
      parameters.add(this.getCorrectedValue(this.getStartNumber()));
    } else if (this.getStartNumber() == null && this.getEndNumber() != null) {
      parameters.add(this.getCorrectedValue(this.getEndNumber()));
    } else {
      // Reached when both limits are set or both are null; with both null no parameter is added.
      if (this.getEndNumber() != null) {
        final BigDecimal startNbC = this.getCorrectedValue(this.getStartNumber());
        final BigDecimal endNbC = this.getCorrectedValue(this.getEndNumber());
        // Ordering by min and max keeps the parameters ascending even when the corrected start
        // exceeds the end. For example, start -50 and end -10 become 50 and 10, passed as 10 then
        // 50.
        parameters.add(startNbC.min(endNbC));
        parameters.add(startNbC.max(endNbC));
      }
    }
    return parameters;
  }
  
  @Override
  public void copyFieldsInto(final Criterion copy) {
    super.copyFieldsInto(copy);
    // A copy of another Criterion type only receives the superclass fields.
    if (copy instanceof AmountCriterion) {
      ((AmountCriterion)copy).setDebit(this.isDebit());
    }
  }
  
  /**
   * Get the corrected value to use in the query
   * 
   * @param value
   *        The value that will be used in the query
   */
  private BigDecimal getCorrectedValue(final BigDecimal value) {
    if (this.queryForAbs()) {
      // Needed so the parameter matches the ABS(...) form of the clause.
      return value.abs();
    }
    return value;
  }
  
  /**
   * Returns whether the ABS operator must be used to compare the attribute with the limits
   * 
   * @return Whether the ABS operator must be used
   */
  private boolean queryForAbs() {
    // Signed comparison is kept when the limits have opposite signs, or when only a negative start
    // is given; every other case uses ABS. Zero counts as positive here, so 0 to -5 stays signed
    // while 0 to 5 uses ABS. Both limits null also returns true, but then no limit clause is
    // built.
    if ((this.isPositive(this.getStartNumber()) && this.isNegative(this.getEndNumber())) || (this.isNegative(this.getStartNumber()) && this.isPositive(this.getEndNumber())) || (this.isNegative(this.getStartNumber()) && this.getEndNumber() == null)) {
      return false;
    }
    return true;
  }
  
  /**
   * Returns whether a value is positive
   * 
   * @param value
   *        The value to check
   * 
   * @return Whether the value is positive
   */
  private boolean isPositive(final BigDecimal value) {
    if (value == null) {
      return false;
    }
    // signum is -1, 0 or 1, so zero is treated as positive.
    return (value.signum() >= 0);
  }
  
  /**
   * Returns whether a value is negative
   * 
   * @param value
   *        The value to check
   * 
   * @return Whether the value is negative
   */
  private boolean isNegative(final BigDecimal value) {
    if (value == null) {
      // A missing limit is neither positive nor negative, so it never matches a sign test in
      // queryForAbs.
      return false;
    }
    return (value.signum() < 0);
  }
}
