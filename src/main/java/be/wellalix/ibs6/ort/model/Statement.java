/*
 * Maps a bank statement both to a JPA table and to a JAXB XML element, and implements OpenJPA's
 * PersistenceCapable contract by hand so that every property read or write can pass through a
 * state manager once one is attached. Public getters and setters delegate to static pcGet/pcSet
 * helpers. These helpers touch the field directly when no state manager is set, and otherwise
 * notify the manager using the field's absolute index: the inherited field count plus a fixed
 * offset. The offsets follow the order of pcFieldNames and are shared by pcReplaceField,
 * pcProvideField, pcCopyField and the helpers. Lifecycle callbacks link transactions back to their
 * statement and fill default values before the first insert.
 */
package be.wellalix.ibs6.ort.model;

import be.wellalix.ibs6.ort.model.xml.BigDecimalAdapter;
import be.wellalix.ibs6.ort.model.xml.DateAdapter;
import be.wellalix.ibs6.ort.model.xml.NotNullableAdapter;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.UniqueConstraint;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.StateManager;

/**
 * Represents a statement
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "statement")
@Entity
@Table(uniqueConstraints = @UniqueConstraint(columnNames = { "number", "closingBalanceDate", "bankAccount_Id" }))
public class Statement extends BaseEntity implements PersistenceCapable {
    private static final long serialVersionUID = 5112824828203144231L;

    /**
     * The statement number
     */
    @XmlElement(name = "stNumber")
    @XmlJavaTypeAdapter(NotNullableAdapter.class)
    @Column(nullable = false)
    protected String number;

    /**
     * The opening balance date
     */
    @XmlElement(name = "stOpeningBalanceDate")
    @XmlJavaTypeAdapter(DateAdapter.class)
    @Temporal(value = TemporalType.DATE)
    protected Date openingBalanceDate;

    /**
     * The opening balance
     */
    @XmlElement(name = "stOpeningBalance")
    @XmlJavaTypeAdapter(BigDecimalAdapter.class)
    protected BigDecimal openingBalance;

    /**
     * The closing balance date
     */
    @XmlElement(name = "stClosingBalanceDate")
    @XmlJavaTypeAdapter(DateAdapter.class)
    @Temporal(value = TemporalType.DATE)
    @Column(nullable = false)
    protected Date closingBalanceDate;

    /**
     * The closing balance
     */
    @XmlElement(name = "stClosingBalance")
    @XmlJavaTypeAdapter(BigDecimalAdapter.class)
    protected BigDecimal closingBalance;

    /**
     * The closing available balance
     */
    @XmlElement(name = "stAvailableBalance")
    @XmlJavaTypeAdapter(BigDecimalAdapter.class)
    protected BigDecimal closingAvailableBalance;

    /**
     * The currency
     */
    @XmlElement(name = "stCurrency")
    protected String currency;

    /**
     * The free message
     */
    @XmlElement(name = "stFreeMessage")
    @Column(columnDefinition = "CLOB")
    @Lob
    protected String freeMessage;

    /**
     * The account to which this statement is assigned
     */
    @XmlTransient
    @ManyToOne(cascade = { CascadeType.PERSIST, CascadeType.MERGE, CascadeType.DETACH, CascadeType.REFRESH })
    @JoinColumn(nullable = false)
    protected BankAccount bankAccount;

    /**
     * The list of transactions
     */
    @XmlElementWrapper(name = "stTransaction")
    @XmlElement(name = "transaction")
    @OneToMany(targetEntity = Transaction.class, mappedBy = "statement", cascade = CascadeType.ALL, fetch = FetchType.LAZY, orphanRemoval = true)
    @OrderBy("sequenceNumber ASC")
    protected List<Transaction> transactions;

    // Persisted but kept out of the XML; prePersist sets it to true when the bank account reports
    // itself as an Ibs5 account, and otherwise it keeps whatever the caller set.
    @XmlTransient
    protected boolean printed;

    /**
     * @return the id
     */
    @Override
    @XmlTransient
    public Long getId() {
        // Reads the id through the inherited pcGetid helper instead of the field, so it follows
        // the same access path as the fields declared here.
        return pcGetid(this);
    }

    /**
     * @return the number
     */
    public String getNumber() {
        // Like every getter below, reads through the static helper instead of the field, so a
        // managed instance notifies its state manager before the value is returned.
        return pcGetnumber(this);
    }

    /**
     * @param number the number to set
     */
    public void setNumber(String number) {
        // Like every setter below, goes through the helper; for a managed instance the helper
        // hands the old and new values to the state manager and does not assign the field itself.
        pcSetnumber(this, number);
    }

    /**
     * Gets the openingBalanceDate
     *
     * @return the openingBalanceDate
     */
    public Date getOpeningBalanceDate() {
        return pcGetopeningBalanceDate(this);
    }

    /**
     * Sets the openingBalanceDate
     *
     * @param openingBalanceDate the openingBalanceDate to set
     */
    public void setOpeningBalanceDate(Date openingBalanceDate) {
        pcSetopeningBalanceDate(this, openingBalanceDate);
    }

    /**
     * @return the openingBalance
     */
    public BigDecimal getOpeningBalance() {
        return pcGetopeningBalance(this);
    }

    /**
     * @param openingBalance the openingBalance to set
     */
    public void setOpeningBalance(BigDecimal openingBalance) {
        pcSetopeningBalance(this, openingBalance);
    }

    /**
     * Gets the closingBalanceDate
     *
     * @return the closingBalanceDate
     */
    public Date getClosingBalanceDate() {
        return pcGetclosingBalanceDate(this);
    }

    /**
     * Sets the closingBalanceDate
     *
     * @param closingBalanceDate the closingBalanceDate to set
     */
    public void setClosingBalanceDate(Date closingBalanceDate) {
        pcSetclosingBalanceDate(this, closingBalanceDate);
    }

    /**
     * @return the closingBalance
     */
    public BigDecimal getClosingBalance() {
        return pcGetclosingBalance(this);
    }

    /**
     * @param closingBalance the closingBalance to set
     */
    public void setClosingBalance(BigDecimal closingBalance) {
        pcSetclosingBalance(this, closingBalance);
    }

    /**
     * @return the closingAvailableBalance
     */
    public BigDecimal getClosingAvailableBalance() {
        return pcGetclosingAvailableBalance(this);
    }

    /**
     * @param closingAvailableBalance the closingAvailableBalance to set
     */
    public void setClosingAvailableBalance(BigDecimal closingAvailableBalance) {
        pcSetclosingAvailableBalance(this, closingAvailableBalance);
    }

    /**
     * @return the currency
     */
    public String getCurrency() {
        return pcGetcurrency(this);
    }

    /**
     * @param currency the currency to set
     */
    public void setCurrency(String currency) {
        pcSetcurrency(this, currency);
    }

    /**
     * @return the freeMessage
     */
    public String getFreeMessage() {
        return pcGetfreeMessage(this);
    }

    /**
     * @param freeMessage the freeMessage to set
     */
    public void setFreeMessage(String freeMessage) {
        pcSetfreeMessage(this, freeMessage);
    }

    /**
     * @return the bankAccount
     */
    public BankAccount getBankAccount() {
        return pcGetbankAccount(this);
    }

    /**
     * @param bankAccount the bankAccount to set
     */
    public void setBankAccount(BankAccount bankAccount) {
        pcSetbankAccount(this, bankAccount);
    }

    /**
     * @return the transactions
     */
    public List<Transaction> getTransactions() {
        return pcGettransactions(this);
    }

    /**
     * @param transactions the transactions to set
     */
    public void setTransactions(List<Transaction> transactions) {
        pcSettransactions(this, transactions);
    }

    /**
     * Adds a transaction
     *
     * @param transaction Transaction to be added
     */
    public void addTransaction(Transaction transaction) {
        // Sets the back-reference first because the relation is mapped by Transaction.statement,
        // so the transaction side carries the link that is stored. The list must already exist: a
        // new Statement holds null here until setTransactions is called or the list is loaded.
        transaction.setStatement(this);
        // Adds to the list returned by the helper, so a managed instance sees the access first;
        // the collection mapping cascades all operations to the added transaction and removes
        // orphans.
        pcGettransactions(this).add(transaction);
    }

    /**
     * @return the printed
     */
    public boolean isPrinted() {
        return pcGetprinted(this);
    }

    /**
     * @param printed the printed to set
     */
    public void setPrinted(boolean printed) {
        pcSetprinted(this, printed);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        // No statement is equal to null.
        if (obj == null) {
            return false;
        }

        // Uses instanceof, so an instance of a subclass can compare equal to a plain Statement
        // with the same keys.
        if (obj instanceof Statement) {
            Statement otherStatement = (Statement) obj;
            // Compares the same three values as the table's unique constraint: number, closing
            // balance date and bank account (by BankAccount.equals). The id is ignored, so two
            // statements numbered "12" with the same closing date and equal accounts are equal
            // even with different ids. EqualsBuilder treats two nulls as equal.
            return new EqualsBuilder().append(this.getNumber(), otherStatement.getNumber()).append(this.getClosingBalanceDate(), otherStatement.getClosingBalanceDate()).append(this.getBankAccount(), otherStatement.getBankAccount()).isEquals();
        }

        // Any other type is unequal.
        return false;
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // The hash uses the three keys only when all three are non-null; until then it is
        // BaseEntity's hash. The value can therefore change as the keys are filled in, so an
        // instance should not sit in a hash-based collection while its keys are still being set.
        if (this.getNumber() != null && this.getBankAccount() != null && this.getClosingBalanceDate() != null) {
            // Appends the keys in the same order and with the same values that equals compares, so
            // equal statements with complete keys hash alike.
            return new HashCodeBuilder().append(this.getNumber()).append(this.getClosingBalanceDate()).append(this.getBankAccount()).toHashCode();
        }
        // Falls back to the inherited hash when any key is still missing.
        return super.hashCode();
    }

    // Runs before every update; the link pass is also invoked at the start of prePersist, so the
    // back-references hold for both inserts and updates.
    @PreUpdate
    protected void setTransactionReferences() {
        // Transactions put straight into the list, or passed in through setTransactions, get their
        // back-reference here before an update. A list that was never set holds none.
        if (pcGettransactions(this) != null) {
            // The helper returns a raw List, hence the cast to iterate typed elements.
            for (Transaction t : (List<Transaction>) pcGettransactions(this)) {
                // Goes through the transaction's setter, so a managed transaction records the
                // change as well.
                t.setStatement(this);
            }
        }
    }

    // Runs once before the first insert; unlike the update callback, it also fills defaults before
    // the row is written.
    @PrePersist
    protected void prePersist() {
        // Links the transactions first, so every cascaded transaction already refers to this
        // statement when it is inserted with it.
        setTransactionReferences();

        // per definitie Ibs5.
        // Opgelet bankaccount mag niet null zijn, maar er is geen sinds controle
        if (this.getBankAccount().isIbs5BankAccount()) {
            // Uses the setter, so a managed instance tracks the change; statements of other
            // accounts keep their current printed value.
            this.setPrinted(true);
        }

        // Indien currency niet is ingevuld, zet vervang currency met currency van bankAccount
        if (StringUtils.isBlank(this.getCurrency())) {
            // StringUtils.isBlank counts null, empty and whitespace-only strings, so a currency of
            // "  " is also replaced by the account's currency.
            this.setCurrency(this.getBankAccount().getCurrency());
        }

        // Indien openingsdatum niet is in gevuld, vervang deze met closingdate.
        if (this.getOpeningBalanceDate() == null) {
            // Example: with a closing balance date set and no opening date, both dates become the
            // same day after persist. If both are null, the opening date stays null.
            this.setOpeningBalanceDate(this.getClosingBalanceDate());
        }
    }

    // Initialised from BaseEntity when the class loads, and declared before the static block so it
    // is set before registration and before any index arithmetic uses it.
    private static int pcInheritedFieldCount = BaseEntity.pcGetManagedFieldCount();

    /**
     * Field metadata used by the runtime enhancement.
     */
    private static String[] pcFieldNames;
    // Parallel to pcFieldNames: entry i is the Java type of the field at offset i; printed uses
    // Boolean.TYPE, the primitive boolean class.
    private static Class[] pcFieldTypes;
    // One flag byte per offset in the same order, passed to the registry unchanged; the table must
    // keep the same length as the names and types.
    private static byte[] pcFieldFlags;

    // Registered as the persistent superclass, so the runtime places BaseEntity's managed fields
    // before these offsets.
    private static Class pcPCSuperclass = BaseEntity.class;

    static {
        // The names are in alphabetical order, and a name's position is its offset. For example,
        // "currency" at position 4 matches case 4 in the switches and the +4 used by the currency
        // helpers. Adding a field means updating these arrays, every switch, the helpers and the
        // count of 11 in pcGetManagedFieldCount together.
        pcFieldNames = new String[] { "bankAccount", "closingAvailableBalance", "closingBalance", "closingBalanceDate", "currency", "freeMessage", "number", "openingBalance", "openingBalanceDate", "printed", "transactions" };
        // The order must match pcFieldNames exactly; BankAccount at position 0 lines up with
        // "bankAccount".
        pcFieldTypes = new Class[] {
                BankAccount.class,
                BigDecimal.class,
                BigDecimal.class,
                Date.class,
                String.class,
                String.class,
                String.class,
                BigDecimal.class,
                Date.class,
                Boolean.TYPE,
                List.class };
        // Same length as the other two arrays, with each byte describing the field at the same
        // offset.
        pcFieldFlags = new byte[] { 26, 26, 26, 26, 26, 26, 26, 26, 26, 26, 5 };
        // Must run after the three arrays are assigned. It passes a fresh Statement as the
        // template from which the runtime can create new instances through pcNewInstance.
        PCRegistry.register(Statement.class, Statement.pcFieldNames, Statement.pcFieldTypes, Statement.pcFieldFlags, Statement.pcPCSuperclass, "Statement", new Statement());
    }

    // Creates a new empty instance bound to the given state manager; with clear set, every field,
    // inherited ones included, is first reset to its Java default.
    @Override
    public PersistenceCapable pcNewInstance(StateManager stateManager, boolean clear) {
        Statement o = new Statement();
        if (clear) {
            o.pcClearFields();
        }
        // Assigns the manager after clearing, so the clearing writes go straight to the fields and
        // are not reported as changes.
        o.pcStateManager = stateManager;
        return o;
    }

    protected transient boolean pcVersionInit;

    // Stores the value the state manager supplies for one absolute field index, using the value
    // type that matches the field: object, string or boolean.
    @Override
    public void pcReplaceField(int index) {
        // An index below the inherited count belongs to BaseEntity and is passed up. Example: with
        // three inherited fields, index 2 goes to the superclass and index 7 maps to offset 4,
        // which is currency.
        if (index - Statement.pcInheritedFieldCount < 0) {
            super.pcReplaceField(index);
            return;
        }
        // Offsets follow pcFieldNames; the casts must match the types in pcFieldTypes.
        switch (index - Statement.pcInheritedFieldCount) {
        case 0:
            this.bankAccount = (BankAccount) this.pcStateManager.replaceObjectField(this, index);
            return;
        case 1:
            this.closingAvailableBalance = (BigDecimal) this.pcStateManager.replaceObjectField(this, index);
            return;
        case 2:
            this.closingBalance = (BigDecimal) this.pcStateManager.replaceObjectField(this, index);
            return;
        case 3:
            this.closingBalanceDate = (Date) this.pcStateManager.replaceObjectField(this, index);
            return;
        case 4:
            this.currency = this.pcStateManager.replaceStringField(this, index);
            return;
        case 5:
            this.freeMessage = this.pcStateManager.replaceStringField(this, index);
            return;
        case 6:
            this.number = this.pcStateManager.replaceStringField(this, index);
            return;
        case 7:
            this.openingBalance = (BigDecimal) this.pcStateManager.replaceObjectField(this, index);
            return;
        case 8:
            this.openingBalanceDate = (Date) this.pcStateManager.replaceObjectField(this, index);
            return;
        case 9:
            this.printed = this.pcStateManager.replaceBooleanField(this, index);
            return;
        case 10:
            this.transactions = (List) this.pcStateManager.replaceObjectField(this, index);
            return;
        }
        // An offset above 10 does not belong to this class and is rejected.
        throw new IllegalArgumentException();
    }

    /**
     * Creates a new instance managed by the given state manager, with its key fields copied from
     * the given object id.
     */
    @Override
    public PersistenceCapable pcNewInstance(StateManager stateManager, Object oid, boolean clear) {
        Statement pc = new Statement();
        if (clear) {
            pc.pcClearFields();
        }
        pc.pcStateManager = stateManager;
        // The state manager is attached before the key fields are filled from the object id, as in
        // the other factory method.
        pc.pcCopyKeyFieldsFromObjectId(oid);
        return pc;
    }

    // Copies one field directly from another instance of the same class, with no state manager
    // notification; the index is absolute and is split the same way as in pcReplaceField.
    protected void pcCopyField(Statement pc, int index) {
        if (index - Statement.pcInheritedFieldCount < 0) {
            super.pcCopyField(pc, index);
            return;
        }
        switch (index - Statement.pcInheritedFieldCount) {
        case 0:
            this.bankAccount = pc.bankAccount;
            return;
        case 1:
            this.closingAvailableBalance = pc.closingAvailableBalance;
            return;
        case 2:
            this.closingBalance = pc.closingBalance;
            return;
        case 3:
            this.closingBalanceDate = pc.closingBalanceDate;
            return;
        case 4:
            this.currency = pc.currency;
            return;
        case 5:
            this.freeMessage = pc.freeMessage;
            return;
        case 6:
            this.number = pc.number;
            return;
        case 7:
            this.openingBalance = pc.openingBalance;
            return;
        case 8:
            this.openingBalanceDate = pc.openingBalanceDate;
            return;
        case 9:
            this.printed = pc.printed;
            return;
        case 10:
            this.transactions = pc.transactions;
            return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Get the class in the inheritance hierarchy responsible for maintaining this instance's
     * instance id.
     */
    @Override
    public Class pcGetIDOwningClass() {
        // Statement itself is reported as the class that holds the instance id.
        return Statement.class;
    }

    // Replaces the fields in the order given; the array is not checked for duplicates, so a
    // repeated index is simply replaced again.
    @Override
    public void pcReplaceFields(int[] fields) {
        for (int index = 0; index < fields.length; index++) {
            this.pcReplaceField(fields[index]);
        }
    }

    // Works in the opposite direction to pcReplaceField: it pushes the current value of one field
    // to the state manager, using the provided* variant that matches the field's type.
    @Override
    public void pcProvideField(int index) {
        if (index - Statement.pcInheritedFieldCount < 0) {
            super.pcProvideField(index);
            return;
        }
        switch (index - Statement.pcInheritedFieldCount) {
        case 0:
            this.pcStateManager.providedObjectField(this, index, this.bankAccount);
            return;
        case 1:
            this.pcStateManager.providedObjectField(this, index, this.closingAvailableBalance);
            return;
        case 2:
            this.pcStateManager.providedObjectField(this, index, this.closingBalance);
            return;
        case 3:
            this.pcStateManager.providedObjectField(this, index, this.closingBalanceDate);
            return;
        case 4:
            this.pcStateManager.providedStringField(this, index, this.currency);
            return;
        case 5:
            this.pcStateManager.providedStringField(this, index, this.freeMessage);
            return;
        case 6:
            this.pcStateManager.providedStringField(this, index, this.number);
            return;
        case 7:
            this.pcStateManager.providedObjectField(this, index, this.openingBalance);
            return;
        case 8:
            this.pcStateManager.providedObjectField(this, index, this.openingBalanceDate);
            return;
        case 9:
            this.pcStateManager.providedBooleanField(this, index, this.printed);
            return;
        case 10:
            this.pcStateManager.providedObjectField(this, index, this.transactions);
            return;
        }
        throw new IllegalArgumentException();
    }

    // Provides each listed absolute index in turn by calling pcProvideField.
    @Override
    public void pcProvideFields(int[] fields) {
        for (int index = 0; index < fields.length; index++) {
            this.pcProvideField(fields[index]);
        }
    }

    // Clears the inherited fields first, then resets each field here to its Java default: null for
    // references and false for the primitive printed flag.
    @Override
    protected void pcClearFields() {
        super.pcClearFields();
        this.bankAccount = null;
        this.closingAvailableBalance = null;
        this.closingBalance = null;
        this.closingBalanceDate = null;
        this.currency = null;
        this.freeMessage = null;
        this.number = null;
        this.openingBalance = null;
        this.openingBalanceDate = null;
        this.printed = false;
        this.transactions = null;
    }

    // Copies the listed fields from another instance, but only between instances that share the
    // same non-null state manager.
    @Override
    public void pcCopyFields(Object fromObj, int[] fields) {
        // The cast fails with ClassCastException if the source is not a Statement.
        Statement o = (Statement) fromObj;
        // Instances under different state managers, or a managed and an unmanaged one, cannot
        // exchange fields this way.
        if (o.pcStateManager != this.pcStateManager) {
            throw new IllegalArgumentException();
        }
        // Reached only when both managers are the same, so null here means both instances are
        // unmanaged.
        if (this.pcStateManager == null) {
            throw new IllegalStateException();
        }
        // Each copy writes the field directly through pcCopyField, with no change notification.
        for (int index = 0; index < fields.length; index++) {
            this.pcCopyField(o, fields[index]);
        }
    }

    // Every getter helper below follows this pattern with its own offset: without a manager it is
    // a plain field read; with one, the manager is told first which absolute field is being read.
    protected static final BankAccount pcGetbankAccount(Statement statement) {
        if (statement.pcStateManager == null) {
            return statement.bankAccount;
        }
        // Notifies the manager before the read, so a field that has not been loaded yet can be
        // fetched before it is returned.
        statement.pcStateManager.accessingField(Statement.pcInheritedFieldCount + 0);
        return statement.bankAccount;
    }

    // Every setter helper below follows this pattern: without a manager it is a plain assignment;
    // with one, the old and new values go to the manager, which stores the value through
    // pcReplaceField.
    protected static final void pcSetbankAccount(Statement statement, BankAccount val) {
        if (statement.pcStateManager == null) {
            statement.bankAccount = val;
            return;
        }
        // Passes the current bankAccount as the old value so the manager can compare it with the
        // new one; the field itself is not written here.
        statement.pcStateManager.settingObjectField(statement, Statement.pcInheritedFieldCount + 0, statement.bankAccount, val, 0);
    }

    protected static final BigDecimal pcGetclosingAvailableBalance(Statement statement) {
        if (statement.pcStateManager == null) {
            return statement.closingAvailableBalance;
        }
        statement.pcStateManager.accessingField(Statement.pcInheritedFieldCount + 1);
        return statement.closingAvailableBalance;
    }

    protected static final void pcSetclosingAvailableBalance(Statement statement, BigDecimal val) {
        if (statement.pcStateManager == null) {
            statement.closingAvailableBalance = val;
            return;
        }
        statement.pcStateManager.settingObjectField(statement, Statement.pcInheritedFieldCount + 1, statement.closingAvailableBalance, val, 0);
    }

    protected static final BigDecimal pcGetclosingBalance(Statement statement) {
        if (statement.pcStateManager == null) {
            return statement.closingBalance;
        }
        statement.pcStateManager.accessingField(Statement.pcInheritedFieldCount + 2);
        return statement.closingBalance;
    }

    protected static final void pcSetclosingBalance(Statement statement, BigDecimal val) {
        if (statement.pcStateManager == null) {
            statement.closingBalance = val;
            return;
        }
        statement.pcStateManager.settingObjectField(statement, Statement.pcInheritedFieldCount + 2, statement.closingBalance, val, 0);
    }

    protected static final Date pcGetclosingBalanceDate(Statement statement) {
        if (statement.pcStateManager == null) {
            return statement.closingBalanceDate;
        }
        statement.pcStateManager.accessingField(Statement.pcInheritedFieldCount + 3);
        return statement.closingBalanceDate;
    }

    protected static final void pcSetclosingBalanceDate(Statement statement, Date val) {
        if (statement.pcStateManager == null) {
            statement.closingBalanceDate = val;
            return;
        }
        statement.pcStateManager.settingObjectField(statement, Statement.pcInheritedFieldCount + 3, statement.closingBalanceDate, val, 0);
    }

    protected static final String pcGetcurrency(Statement statement) {
        if (statement.pcStateManager == null) {
            return statement.currency;
        }
        statement.pcStateManager.accessingField(Statement.pcInheritedFieldCount + 4);
        return statement.currency;
    }

    protected static final void pcSetcurrency(Statement statement, String val) {
        if (statement.pcStateManager == null) {
            statement.currency = val;
            return;
        }
        statement.pcStateManager.settingStringField(statement, Statement.pcInheritedFieldCount + 4, statement.currency, val, 0);
    }

    protected static final String pcGetfreeMessage(Statement statement) {
        if (statement.pcStateManager == null) {
            return statement.freeMessage;
        }
        statement.pcStateManager.accessingField(Statement.pcInheritedFieldCount + 5);
        return statement.freeMessage;
    }

    protected static final void pcSetfreeMessage(Statement statement, String val) {
        if (statement.pcStateManager == null) {
            statement.freeMessage = val;
            return;
        }
        statement.pcStateManager.settingStringField(statement, Statement.pcInheritedFieldCount + 5, statement.freeMessage, val, 0);
    }

    protected static final String pcGetnumber(Statement statement) {
        if (statement.pcStateManager == null) {
            return statement.number;
        }
        statement.pcStateManager.accessingField(Statement.pcInheritedFieldCount + 6);
        return statement.number;
    }

    protected static final void pcSetnumber(Statement statement, String val) {
        if (statement.pcStateManager == null) {
            statement.number = val;
            return;
        }
        statement.pcStateManager.settingStringField(statement, Statement.pcInheritedFieldCount + 6, statement.number, val, 0);
    }

    protected static final BigDecimal pcGetopeningBalance(Statement statement) {
        if (statement.pcStateManager == null) {
            return statement.openingBalance;
        }
        statement.pcStateManager.accessingField(Statement.pcInheritedFieldCount + 7);
        return statement.openingBalance;
    }

    protected static final void pcSetopeningBalance(Statement statement, BigDecimal val) {
        if (statement.pcStateManager == null) {
            statement.openingBalance = val;
            return;
        }
        statement.pcStateManager.settingObjectField(statement, Statement.pcInheritedFieldCount + 7, statement.openingBalance, val, 0);
    }

    protected static final Date pcGetopeningBalanceDate(Statement statement) {
        if (statement.pcStateManager == null) {
            return statement.openingBalanceDate;
        }
        statement.pcStateManager.accessingField(Statement.pcInheritedFieldCount + 8);
        return statement.openingBalanceDate;
    }

    protected static final void pcSetopeningBalanceDate(Statement statement, Date val) {
        if (statement.pcStateManager == null) {
            statement.openingBalanceDate = val;
            return;
        }
        statement.pcStateManager.settingObjectField(statement, Statement.pcInheritedFieldCount + 8, statement.openingBalanceDate, val, 0);
    }

    protected static final boolean pcGetprinted(Statement statement) {
        if (statement.pcStateManager == null) {
            return statement.printed;
        }
        statement.pcStateManager.accessingField(Statement.pcInheritedFieldCount + 9);
        return statement.printed;
    }

    protected static final void pcSetprinted(Statement statement, boolean val) {
        if (statement.pcStateManager == null) {
            statement.printed = val;
            return;
        }
        statement.pcStateManager.settingBooleanField(statement, Statement.pcInheritedFieldCount + 9, statement.printed, val, 0);
    }

    // Returns a raw List, matching List.class in pcFieldTypes; typed callers such as
    // getTransactions rely on an unchecked conversion.
    protected static final List pcGettransactions(Statement statement) {
        if (statement.pcStateManager == null) {
            return statement.transactions;
        }
        statement.pcStateManager.accessingField(Statement.pcInheritedFieldCount + 10);
        return statement.transactions;
    }

    // Replacing the list under a manager reports the whole collection as changed;
    // setTransactionReferences later links any transactions in it that were never passed through
    // addTransaction.
    protected static final void pcSettransactions(Statement statement, List val) {
        if (statement.pcStateManager == null) {
            statement.transactions = val;
            return;
        }
        statement.pcStateManager.settingObjectField(statement, Statement.pcInheritedFieldCount + 10, statement.transactions, val, 0);
    }

    // Custom Java serialization hook.
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Reads the serializing state before the default write, because it decides whether the
        // detached state is reset afterwards.
        boolean serializing = this.pcSerializing();
        out.defaultWriteObject();
        if (serializing) {
            // Runs only after all fields are written, and only when pcSerializing returned true.
            this.pcSetDetachedState(null);
        }
    }

    // Java deserialization hook.
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Marks the instance as deserialized before the fields are read, so the runtime can tell
        // it arrived through Java serialization.
        this.pcSetDetachedState(org.apache.openjpa.enhance.PersistenceCapable.DESERIALIZED);
        in.defaultReadObject();
    }

    // The total managed field count up to this class; a subclass would use it as its own inherited
    // count.
    protected static int pcGetManagedFieldCount() {
        // 11 is the number of fields registered in pcFieldNames, added to the count managed by
        // BaseEntity.
        return 11 + BaseEntity.pcGetManagedFieldCount();
    }

    // Reports to OpenJPA which version of the enhancement contract this class implements.
    @Override
    public int pcGetEnhancementContractVersion() {
        return 2;
    }

}
